/*
 * Parses a fee-point XML table once, in the constructor, into an in-memory list that findItemById
 * and getItemCount then read.
 */
package app.config;

import android.util.Xml;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

// A pay channel's fee-point table, given as XML: each element with an id attribute is a fee point
// (id, price in cents, name, desc), e.g. <fees><fee id="1" price="600" name="..." desc="..."/></fees>.
public class XmlConfigLoader {

    private final String xmlContent;
    private final List<ConfigItem> items = new ArrayList<>();

    public XmlConfigLoader(String xmlContent) {
        this.xmlContent = xmlContent;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlContent));
            // Walks every parser event; a start tag of any name at any depth counts as a point
            // when it carries an id attribute.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "id") != null) {
                    // id and price must both be numeric; a missing or non-numeric value makes
                    // parseInt throw.
                    items.add(new ConfigItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                            Integer.parseInt(parser.getAttributeValue(null, "price")),
                            parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "desc")));
                }
            }
        } catch (Exception e) {
            // Any parse or number error discards all points read so far, so the table is either
            // complete or empty and getItemCount returns 0.
            items.clear();
        }
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the first point with that id, so later duplicates are never found; null when none
     * matches.
     */
    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * One fee point: order holds the price in cents, label the name and value the desc, with
     * missing texts stored as empty strings.
     */
    public static class ConfigItem {
        private final int id;
        private final int order;
        private final String label;
        private final String value;

        ConfigItem(int id, int order, String label, String value) {
            this.id = id;
            this.order = order;
            this.label = label == null ? "" : label;
            this.value = value == null ? "" : value;
        }

        public int getOrder() {
            return order;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String describe() {
            try {
                // Writes the fields back under the XML attribute names.
                return new JSONObject().put("id", id).put("price", order).put("name", label).put("desc", value).toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
