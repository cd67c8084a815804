// Stand-in for the operator enum of the Pangle (bytedance) SDK's expression engine: the operators that
// app.expr.nodes uses, each with its symbol (from the nodes' comments).
package com.bytedance.adsdk.a.b.c;

import app.expr.types.ValueType;

public enum b implements ValueType {
    LT_EQ("<="),
    MOD("%");

    private final String symbol;

    b(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
