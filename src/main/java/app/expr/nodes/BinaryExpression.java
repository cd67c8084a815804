/*
 * Base for two-operand nodes: it holds the operator and both operands, renders them as infix text,
 * and reports the operator as its type.
 */
package app.expr.nodes;

import com.bytedance.adsdk.a.b.c.b;

import app.expr.Expression;
import app.expr.types.ValueType;

/**
 * An operator with a left and a right operand.
 */
public abstract class BinaryExpression implements Expression {
    public final b operator;
    public Expression left;
    public Expression right;

    public BinaryExpression(b operator) {
        this.operator = operator;
    }

    @Override
    public String toText() {
        // Joins without spaces, using the operator's toString; both operands must be set.
        return left.toText() + operator + right.toText();
    }

    @Override
    public String toString() {
        return toText();
    }

    @Override
    public ValueType getType() {
        // The operator itself is returned as the ValueType.
        return operator;
    }
}
