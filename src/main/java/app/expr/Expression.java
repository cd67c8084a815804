package app.expr;

import java.util.Map;

import org.json.JSONObject;

import app.expr.types.ValueType;

/**
 * A node of an expression tree.
 */
public interface Expression {

    Object evaluate(Map<String, JSONObject> context);

    String toText();

    ValueType getType();
}
