/*
 * Collects ad event values through chained setters, each storing its argument and returning this,
 * and build copies the current values into a new AdEvent2. Unset values keep the defaults below,
 * and the builder can be reused, since later setter calls don't change events already built.
 */
package app.event.model;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class AdEventBuilder {
    public long timestamp = 0;
    public String label = "";
    public String tag = "";
    /**
     * No setter rejects null, and a null kind, network or actionType makes AdEventJson.eventToJson
     * throw when it calls a() on it.
     */
    public b kind = b.NO_VALUE;
    public c_2 network = c_2.NO_VALUE;
    public a_2 actionType = a_2.CLICK;
    public long duration = 0;

    public AdEventBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AdEventBuilder setKind(b kind) {
        this.kind = kind;
        return this;
    }

    public AdEventBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public AdEventBuilder setNetwork(c_2 network) {
        this.network = network;
        return this;
    }

    public AdEventBuilder setActionType(a_2 actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdEvent2 build() {
        return new AdEvent2(timestamp, label, tag, kind, network, actionType, duration);
    }

    public AdEventBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public AdEventBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
