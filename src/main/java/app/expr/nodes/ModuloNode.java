/*
 * Evaluates both operands left to right and hands them to NumberOps.modulo; a null from either
 * side short-circuits to null, with the right side skipped if the left is null, and non-Number
 * operands fail the cast.
 */
package app.expr.nodes;

import com.bytedance.adsdk.a.b.c.b;

import java.util.Map;

import org.json.JSONObject;

import app.expr.eval.numeric.NumberOps;

/**
 * %
 */
public class ModuloNode extends BinaryExpression {

    public ModuloNode() {
        super(b.MOD);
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

        return NumberOps.modulo((Number) l, (Number) r);
    }
}
