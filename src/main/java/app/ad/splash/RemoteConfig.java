/*
 * Loads a JSON configuration for splash ads, either from a bundled asset or from text stored in an
 * XML file in the app's files directory, and parses it into groups of options, entries and rules.
 * load reads both sources through readAssetConfig and readXmlConfig and passes each string to
 * parse, which builds a RemoteConfig and fills it through parseConfig. parseConfig hands each JSON
 * array to parseGroups, parseEntries or parseRules, and these call the per-item parse methods of
 * ConfigGroup, ConfigEntry and Rule. Once a config is loaded, callers look up an option by group
 * name and option code with findOption.
 */
package app.ad.splash;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RemoteConfig {

    public final GroupList groups = new GroupList();
    public final EntryList entries = new EntryList();
    public final RuleList rules = new RuleList();
    /**
     * Holds the raw JSON text, assigned by parse only after parseConfig succeeds, so it stays null
     * on an instance built directly.
     */
    public String source;
    /**
     * Becomes true only when the JSON carries the flag with the integer value 1, and stays false
     * when the flag is absent.
     */
    public boolean enabled = false;

    public RemoteConfig() {
        // The decoded result is discarded, so the constructor leaves every field at its default.
        Base64DecryptUtils.decrypt(new byte[]{}, 40);
    }

    /**
     * Returns null for null or empty text, and also when parseConfig finds any of the groups,
     * entries or rules arrays missing or empty. A non-null result can still hold empty lists,
     * because each parse method counts array elements rather than items it actually added.
     */
    public static RemoteConfig parse(String config) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        RemoteConfig remoteConfig = new RemoteConfig();
        if (remoteConfig.parseConfig(config)) {
            remoteConfig.source = config;
            return remoteConfig;
        }

        return null;
    }

    /**
     * Builds the path from the files directory and a fixed file name, then returns the text of the
     * first element with a fixed tag name anywhere under the XML root. A missing file, an XML
     * error or any other exception returns null.
     */
    public static String readXmlConfig(Context context) {
        String path = context.getFilesDir().getAbsolutePath()
                + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 10);
        File file = new File(path);
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations and entity expansion so the file cannot pull in external entities
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            FileInputStream inputStream = new FileInputStream(file);
            Document doc = db.parse(inputStream);
            Element element = doc.getDocumentElement();
            NodeList nl = element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 177));
            // item(0) returns null on an empty NodeList, so a missing tag falls through to return
            // null.
            Element config = (Element) nl.item(0);
            if (config != null) {
                return config.getTextContent();
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * The top-level asset listing is checked first, so a missing asset returns null before open
     * can throw. The whole asset is decoded as UTF-8.
     */
    public static String readAssetConfig(Context context) {
        String assetName = HexDecryptUtils.decrypt(new byte[]{}, 153);
        boolean hasAssetConfig = false;

        try {
            String[] assetFiles = context.getAssets().list("");
            if (assetFiles != null) {
                for (String assetFile : assetFiles) {
                    if (!assetFile.equals(assetName)) {
                        continue;
                    }

                    hasAssetConfig = true;
                    break;
                }
            }

            if (!hasAssetConfig) {
                return null;
            }

            InputStream input = context.getAssets().open(assetName);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Prefers the bundled asset config when it is enabled, then the stored XML config,
    // and falls back to the asset config otherwise.
    public static RemoteConfig load(Context context) {
        RemoteConfig assetConfig = parse(readAssetConfig(context));
        if (assetConfig != null && assetConfig.enabled) {
            return assetConfig;
        }

        // Reached when the asset config failed to parse or is not enabled.
        RemoteConfig xmlConfig = parse(readXmlConfig(context));
        if (xmlConfig != null) {
            return xmlConfig;
        }
        // Example: when the asset parses with enabled false and the XML text is absent or invalid,
        // the disabled asset config is returned. When neither source parses, the result is null.
        return assetConfig;
    }

    /**
     * Clears the list first, so reparsing replaces the old rules instead of appending to them.
     * Returns true whenever the array has at least one element. Rule.parse always returns true, so
     * every element that is a JSON object becomes a rule, even an empty object.
     */
    public final boolean parseRules(JSONArray jsonRules) {
        this.rules.clear();

        for (int i = 0; i < jsonRules.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse(jsonRules.getJSONObject(i))) {
                    this.rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonRules.length() > 0;
    }

    /**
     * ConfigEntry.parse always returns true, so each element that is a JSON object is kept. An
     * element of another type throws, and only that element is skipped.
     */
    public final boolean parseEntries(JSONArray jsonEntries) {
        this.entries.clear();

        for (int i = 0; i < jsonEntries.length(); i++) {
            try {
                ConfigEntry entry = new ConfigEntry();
                if (entry.parse(jsonEntries.getJSONObject(i))) {
                    this.entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonEntries.length() > 0;
    }

    /**
     * Example: the array [{}] returns true, but the list stays empty, because ConfigGroup.parse
     * rejects a group that has no options key.
     */
    public final boolean parseGroups(JSONArray jsonGroups) {
        this.groups.clear();

        for (int i = 0; i < jsonGroups.length(); i++) {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.parse(jsonGroups.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonGroups.length() > 0;
    }

    /**
     * Each section is read only when its key is present. A JSONException, such as a key that holds
     * the wrong type, skips the remaining keys but keeps the flags already set and any change to
     * enabled. Returns true only when all three arrays were present and non-empty.
     */
    public final boolean parseConfig(String config) {

        boolean hasGroups = false;
        boolean hasEntries = false;
        boolean hasRules = false;

        try {
            JSONObject root = new JSONObject(config);
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                hasGroups = parseGroups(root.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 83)));
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
                hasEntries = parseEntries(root.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 179)));
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 210))) {
                hasRules = parseRules(root.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 72)));
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
                // Example: a value of 1 gives true, while 0 or 2 gives false.
                this.enabled = root.getInt(HexDecryptUtils.decrypt(new byte[]{}, 156)) == 1;
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 168));
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 250));
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 57));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hasGroups && hasEntries && hasRules;
    }

    /**
     * Returns null when there are no groups or either argument is null or empty. Group names are
     * compared after lowercasing. The search stops at the first group whose name matches, so with
     * groups "Splash" then "splash", an option that exists only in the second group is never
     * found.
     */
    public ConfigOption findOption(String group, String code) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(code)) {
            for (int i = 0; i < this.groups.size(); i++) {
                if (this.groups.get(i) != null
                        && ConfigGroup.getName(this.groups.get(i)).toLowerCase().equals(group.toLowerCase())) {
                    ConfigGroup conf = this.groups.get(i);
                    return conf.findOption(code);
                }
            }
        }

        return null;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * One option inside a group. Its value is not read from JSON: parseOptions presets it to the
     * owning group's name.
     */
    public static class ConfigOption {
        public String code, title, value;
        public int order;
        public String summary;

        /**
         * Assigns the value and returns it unchanged, so the call can be used inline.
         */
        public static String setValue(ConfigOption option, String value) {
            option.value = value;
            return value;
        }

        public static String getCode(ConfigOption option) {
            return option.code;
        }

        /**
         * Always returns true. Missing keys default to an empty string, and order defaults to -1.
         */
        public boolean parse(JSONObject option) {
            this.code = JsonUtils.getString(option, Base64DecryptUtils.decrypt(new byte[]{}, 219), "");
            this.title = JsonUtils.getString(option, HexDecryptUtils.decrypt(new byte[]{}, 60), "");

            JsonUtils.getString(option, Base64DecryptUtils.decrypt(new byte[]{}, 253), "");

            this.summary = JsonUtils.getString(option, HexDecryptUtils.decrypt(new byte[]{}, 202), "");

            JsonUtils.getInt(option, Base64DecryptUtils.decrypt(new byte[]{}, 115), -1);

            this.order = JsonUtils.getInt(option, HexDecryptUtils.decrypt(new byte[]{}, 153), -1);
            return true;
        }

        public String getTitle() {
            return this.title;
        }

        public String getCode() {
            return this.code;
        }

        public String getValue() {
            return this.value;
        }

        public int getOrder() {
            return this.order;
        }

        public String getSummary() {
            return summary;
        }
    }

    public static class ConfigGroup {
        public final ArrayList<ConfigOption> options = new ArrayList<>();
        public String name;

        public static String getName(ConfigGroup conf) {
            return conf.name;
        }

        /**
         * Returns the first option whose code matches ignoring case. A null code matches nothing,
         * because equalsIgnoreCase returns false for null.
         */
        public ConfigOption findOption(String code) {
            if (this.options.size() > 0) {
                for (int i = 0; i < this.options.size(); i++) {
                    ConfigOption option = this.options.get(i);
                    if (ConfigOption.getCode(option).equalsIgnoreCase(code)) {
                        return option;
                    }
                }
            }

            return null;
        }

        /**
         * The name defaults to an empty string. The group is accepted only when the options key
         * exists. A malformed options array still returns true and keeps the options added before
         * the failure.
         */
        public boolean parse(JSONObject conf) {
            this.name = JsonUtils.getString(conf, HexDecryptUtils.decrypt(new byte[]{}, 95), "");

            JsonUtils.getString(conf, HexDecryptUtils.decrypt(new byte[]{}, 132), "");

            JsonUtils.getString(conf, HexDecryptUtils.decrypt(new byte[]{}, 200), "");

            if (conf.has(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                try {
                    parseOptions(conf.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 230)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }
            return false;
        }

        /**
         * Appends without clearing, so a second call adds duplicate options. Each option's value
         * is set to the group name before parse, and parse leaves that value untouched.
         */
        public void parseOptions(JSONArray jsonOptions) {
            for (int i = 0; i < jsonOptions.length(); i++) {
                try {
                    ConfigOption option = new ConfigOption();
                    ConfigOption.setValue(option, this.name);
                    if (option.parse(jsonOptions.getJSONObject(i))) {
                        this.options.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the other list types, this is a non-static inner class, so an instance needs an
     * enclosing RemoteConfig.
     */
    public class EntryList extends ArrayList<ConfigEntry> {
    }

    /**
     * properties is a flat string map of every parsed field plus the extras. extras holds only the
     * free-form object, and tags holds the split tag string.
     */
    public static class ConfigEntry {
        public final HashMap<String, String> properties = new HashMap<>();
        public String type, key, label;
        public int priority;
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        public boolean parse(JSONObject json) {
            this.key = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 208), "");
            this.label = JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 14), "");
            this.type = JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 112), "");
            // A missing priority defaults to 100.
            this.priority = JsonUtils.getInt(json, Base64DecryptUtils.decrypt(new byte[]{}, 93), 100);

            String rawTags = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 107), "");
            if (!TextUtils.isEmpty(rawTags)) {
                // String.split treats the separator as a regular expression and drops trailing
                // empty strings.
                this.tags = rawTags.split(HexDecryptUtils.decrypt(new byte[]{}, 78));
            }

            this.properties.put(HexDecryptUtils.decrypt(new byte[]{}, 113), this.key);
            this.properties.put(HexDecryptUtils.decrypt(new byte[]{}, 208), this.label);
            this.properties.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), this.type);
            // The priority is stored as decimal text, so 100 becomes "100".
            this.properties.put(HexDecryptUtils.decrypt(new byte[]{}, 65), "" + this.priority);

            // Joins the tags with the separator and drops the trailing one
            String tagsDesc = "";
            if (this.tags != null) {
                for (String tag : this.tags) {
                    tagsDesc += tag + Base64DecryptUtils.decrypt(new byte[]{}, 91);
                }
                // Example: tags a and b build "a" + sep + "b" + sep. Removing the last character
                // gives "a" + sep + "b" when the separator is one character.
                tagsDesc = tagsDesc.substring(0, tagsDesc.length() - 1);
                this.properties.put(HexDecryptUtils.decrypt(new byte[]{}, 83), tagsDesc);
            }

            // The extras map is created as soon as the key exists, so it stays an empty map rather
            // than null when the object has no keys or reading fails partway. Each extra is also
            // written into properties and overwrites a fixed property that has the same key.
            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject extraJson = json.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 105));
                    JSONArray extraKeys = extraJson.names();
                    if (extraKeys != null) {
                        for (int i = 0; i < extraKeys.length(); i++) {
                            this.extras.put(extraKeys.getString(i), extraJson.getString(extraKeys.getString(i)));
                            this.properties.put(extraKeys.getString(i), extraJson.getString(extraKeys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    public static class RuleList extends ArrayList<Rule> {

    }

    public static class GroupList extends ArrayList<ConfigGroup> {

    }

    /**
     * A rule pairs a list of tag strings with an optional list of integer ids.
     */
    public static class Rule {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> tags = new ArrayList<>();

        /**
         * Always returns true. The tags array is required: if it is missing or malformed, the
         * exception is caught, the tags read so far are kept and the ids are never read.
         */
        public boolean parse(JSONObject obj) {
            JsonUtils.getString(obj, Base64DecryptUtils.decrypt(new byte[]{}, 225), "");
            try {
                JSONArray jsonTags = obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{0x71,0x63,0x43,0x6B,0x31,0x77,0x3D,0x3D,0xA}, 218));
                for (int i = 0; i < jsonTags.length(); i++) {
                    this.tags.add(jsonTags.getString(i));
                }

                if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    JSONArray jsonIds = obj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 116));
                    for (int i = 0; i < jsonIds.length(); i++) {
                        this.ids.add(jsonIds.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }
}
