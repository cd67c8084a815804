/*
 * Evaluates left <= right as the negation of NumberComparison.greaterThan and returns null as soon
 * as either side is null; the right side isn't evaluated when the left is null, and a non-Number
 * value makes the cast throw ClassCastException.
 */
package app.expr.nodes;

import com.bytedance.adsdk.a.b.c.b;

import java.util.Map;

import org.json.JSONObject;

import app.expr.eval.numeric.NumberComparison;

/**
 * <=
 */
public class LessThanOrEqualNode extends BinaryExpression {

    public LessThanOrEqualNode() {
        super(b.LT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object l = this.left.evaluate(context);
        if (l == null) {
            return null;
        }

        Object r = this.right.evaluate(context);
        if (r == null) {
            return null;
        }

        return !(Boolean) NumberComparison.greaterThan((Number) l, (Number) r);
    }
}
