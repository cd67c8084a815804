// Stand-in for the value-type enum of the Pangle (bytedance) SDK's expression engine: the type that
// app.expr.nodes.NumberNode reports, as an app.expr.types.ValueType.
package com.bytedance.adsdk.a.b.c;

import app.expr.types.ValueType;

public enum e implements ValueType {
    NUMBER
}
