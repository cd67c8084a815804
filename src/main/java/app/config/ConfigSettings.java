/*
 * Holds one pay order as typed fields. The HashMap constructor and toMap convert to and from
 * string maps: the ten named keys become fields and every other key is kept in extras, so a round
 * trip keeps them. Numbers that fail to parse become 0 and missing text becomes "".
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

// One pay order and its result: the fee point (limit), the price in cents (offset), the item name (subtitle),
// the pay type (placement), the game's own order data (badge, description), the trade id the billing gives
// (headline), the result (rotation: 0 paid, 1 failed, 2 cancelled, -2 channel not loaded), the pay state
// (version) and a discount ratio shown in the order popup. toMap/ctor(HashMap) copy it; other keys are extras.
public class ConfigSettings {

    /**
     * The keys read into fields; any other key of the map goes to extras.
     */
    private static final String[] KEYS = {"limit", "offset", "subtitle", "placement", "badge", "description",
            "headline", "rotation", "version", "ratio"};

    private int limit;
    private int offset;
    private String subtitle = "";
    private int placement;
    private String badge = "";
    private String description = "";
    private String headline = "";
    private int rotation;
    private int version;
    private float ratio;
    private HashMap<String, Object> extras = new HashMap<>();

    public ConfigSettings() {
    }

    /**
     * The map itself must not be null; its values may be.
     */
    public ConfigSettings(HashMap<String, String> map) {
        limit = parseInt(map.get("limit"));
        offset = parseInt(map.get("offset"));
        subtitle = text(map.get("subtitle"));
        placement = parseInt(map.get("placement"));
        badge = text(map.get("badge"));
        description = text(map.get("description"));
        headline = text(map.get("headline"));
        rotation = parseInt(map.get("rotation"));
        version = parseInt(map.get("version"));
        try {
            // Float.parseFloat(null) throws and is caught, so a missing ratio becomes 0; "0.8"
            // gives 0.8f.
            ratio = Float.parseFloat(map.get("ratio"));
        } catch (Exception e) {
            ratio = 0;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Builds the list again for every entry; a linear check over the ten keys.
            if (!java.util.Arrays.asList(KEYS).contains(entry.getKey())) {
                extras.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Extras are written first, so a named field overwrites any extra of the same name added
     * through getExtras.
     */
    public static HashMap<String, String> toMap(ConfigSettings settings) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : settings.extras.entrySet()) {
            // A null extra is written as the text "null".
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        map.put("limit", String.valueOf(settings.limit));
        map.put("offset", String.valueOf(settings.offset));
        map.put("subtitle", settings.subtitle);
        map.put("placement", String.valueOf(settings.placement));
        map.put("badge", settings.badge);
        map.put("description", settings.description);
        map.put("headline", settings.headline);
        map.put("rotation", String.valueOf(settings.rotation));
        map.put("version", String.valueOf(settings.version));
        map.put("ratio", String.valueOf(settings.ratio));
        return map;
    }

    /**
     * "12" gives 12; null, "" and "1.5" all throw NumberFormatException and give 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPlacement() {
        return placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * The live map, not a copy: changes show up in the next toMap.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }
}
