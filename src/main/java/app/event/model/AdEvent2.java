/*
 * Carries the seven values of one ad event, set through the constructor and read back through the
 * getters. AdEventBuilder creates it with defaults for unset values, and AdEventJson reads every
 * getter to turn it into string entries. The fields are public and not final, so code holding an
 * instance can still change them.
 */
package app.event.model;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class AdEvent2 {
    public long timestamp;
    public String label;
    public String tag;
    public b kind;
    public c_2 network;
    public a_2 actionType;
    public long duration;

    public AdEvent2(long timestamp, String label, String tag, b kind, c_2 network, a_2 actionType, long duration) {
        this.timestamp = timestamp;
        this.label = label;
        this.tag = tag;
        this.kind = kind;
        this.network = network;
        this.actionType = actionType;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getTag() {
        return tag;
    }

    public c_2 getNetwork() {
        return network;
    }

    public b getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public a_2 getActionType() {
        return actionType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
