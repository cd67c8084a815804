/*
 * Mutable holder pairing a long timestamp with a string label; the fields are public, so direct
 * writes bypass the setters.
 */
package sdk.bridge;

public class DataRecord {
    public long timestamp;
    public String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }
}
