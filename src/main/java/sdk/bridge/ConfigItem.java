package sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * An ad event for the game, posted on EventBus to the activity: the request's id, the position (label), its adapter,
 * the network's ad id and type, its kind (region); type 0 success / 1 failure; width the event: 0 click, 2 completed,
 * 3 show result.
 */
public class ConfigItem {

    private int id;
    private String label = "";
    private String baseUrl = "";
    private String sourceName = "";
    private String category = "";
    private String region = "";
    private int type;
    private int width;
    private int height;
    private String subtitle = "";
    private boolean enabled;
    private long timestamp;
    private String resultText = "";

    public ConfigItem(int id, String label, String baseUrl, String sourceName, String category, String region,
                      int type, int width, int height, String subtitle, boolean enabled) {
        this.id = id;
        this.label = label;
        this.baseUrl = baseUrl;
        this.sourceName = sourceName;
        this.category = category;
        this.region = region;
        this.type = type;
        this.width = width;
        this.height = height;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    private Map<String, Object> values;

    // an item made of the caller's named values, which the game gets as they are named
    public ConfigItem(Map<String, Object> map) {
        values = map;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getCategory() {
        return category;
    }

    public String getRegion() {
        return region;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    @Override
    public String toString() {
        if (values != null) {
            return new JSONObject(values).toString();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("id", id).put("label", label).put("baseUrl", baseUrl).put("sourceName", sourceName)
                    .put("category", category).put("region", region).put("type", type).put("width", width)
                    .put("height", height).put("subtitle", subtitle).put("enabled", enabled)
                    .put("timestamp", timestamp).put("resultText", resultText);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }
}
