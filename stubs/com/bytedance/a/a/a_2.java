// Stand-in for an enum of the Pangle (bytedance) ad SDK's event model: the constant that
// app.event.model uses and its wire value a().
package com.bytedance.a.a;

public enum a_2 {
    CLICK;

    public String a() {
        return name();
    }
}
