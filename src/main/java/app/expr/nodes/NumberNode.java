/*
 * Parses a numeric literal once at construction and returns the same Number on every evaluate,
 * with toText printing it back through Number.toString.
 */
package app.expr.nodes;

import com.bytedance.adsdk.a.b.c.e;

import java.util.Map;

import org.json.JSONObject;

import app.expr.Expression;
import app.expr.types.ValueType;

/**
 * 数字节点：保存 Integer/Long/Float/Double（按需尽可能用更“窄”的表示）
 */
public class NumberNode implements Expression {
    public Number value;

    public NumberNode(String value) {
        // A dot selects the floating path: 1.5 stays a Float, while 1.0e39 overflows Float to
        // infinity and is kept as a Double.
        if (value.indexOf('.') > -1) {
            // 可能是浮点
            Float f = Float.valueOf(value);
            if (Float.isInfinite(f)) {
                // 超范围，用 Double
                Double d = Double.valueOf(value);
                this.value = d;
            } else {
                this.value = f;
            }
        } else {
            try {
                // Without a dot, 3000000000 is past Integer range and falls through to Long; text
                // too large for long, or not a plain integer, makes Long.valueOf throw out of the
                // constructor.
                Integer val = Integer.valueOf(value);
                this.value = val;
            } catch (java.lang.NumberFormatException e) {
                Long val = Long.valueOf(value);
                this.value = val;
            }
        }
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        return this.value;
    }

    @Override
    public String toText() {
        return this.value.toString();
    }

    @Override
    public String toString() {
        return toText();
    }

    @Override
    public ValueType getType() {
        return e.NUMBER;
    }
}
