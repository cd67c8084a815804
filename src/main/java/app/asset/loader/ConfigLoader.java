/*
 * Loads a key/value table from an app resource and answers lookups against it through a lazily
 * created shared instance. The constructor hashes the manifest app key into a resource path, reads
 * that resource through AssetLoader and decodes it with Base642. It then parses the text line by
 * line into entries, for top-level keys, and groups, for prefixed lines filed under the last
 * top-level key. resolveKey, resolveName and findValue read only those two maps, falling back to
 * the input or an empty string.
 */
package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ConfigLoader {
    /**
     * The first context passed to getInstance builds this object; later calls return it whatever
     * context they pass.
     */
    public static ConfigLoader instance;
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 145);
    /**
     * Maps each top-level key, with the configured characters stripped, to its stripped value.
     */
    public HashMap<String, String> entries = new HashMap<>();
    /**
     * Maps a top-level key to the map of prefixed lines that followed it in the file.
     */
    public HashMap<String, HashMap> groups = new HashMap<>();

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    public ConfigLoader(Context context) {
        String tag = TAG;
        LogUtils.logTrace(tag, HexDecryptUtils.decrypt(new byte[]{}, 218) + buildCachePath(ManifestConfig.getAppKey(context)));
        String content = loadContent(buildCachePath(ManifestConfig.getAppKey(context)), context);
        String decoded = new String(Base642.decode(content));
        // Empty decoded content leaves both maps empty, so every lookup returns its fallback.
        if (TextUtils.isEmpty(decoded)) {
            LogUtils.logTrace(tag, Base64DecryptUtils.decrypt(new byte[]{}, 85));
            return;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(decoded.getBytes(Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 214)))), Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 203))));
        String currentKey = "";
        try {
            // ready() ends the loop once the in-memory stream has no more input.
            while (bufferedReader.ready()) {
                String line = bufferedReader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    String[] split = line.split(HexDecryptUtils.decrypt(new byte[]{}, 87));
                    // Only lines that split into exactly two parts are used; lines with no
                    // separator or with extra separators are skipped.
                    if (split != null && split.length == 2) {
                        // Lines with the group prefix are attached to the most recent top-level key.
                        if (split[0].startsWith(HexDecryptUtils.decrypt(new byte[]{}, 166)) && currentKey != "") {
                            // An existing group map is reused so several prefixed lines gather
                            // under the same owner key.
                            HashMap hashMap = this.groups.containsKey(currentKey) ? this.groups.get(currentKey) : new HashMap();
                            hashMap.put(split[0], split[1]);
                            this.groups.put(currentKey, hashMap);
                        } else {
                            String rawKey = split[0];
                            String key = rawKey.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 44), "");
                            this.entries.put(key, split[1].replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 9), ""));
                            // Each top-level line becomes the owner for the prefixed lines after
                            // it, and a duplicate key overwrites the earlier value.
                            currentKey = key;
                        }
                    }
                }
            }
            LogUtils.logTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 158) + this.entries.size());
        } catch (IOException ignored) {
        }
    }

    /**
     * A null context gives an empty string instead of a read, which the constructor then decodes.
     */
    public static String loadContent(String path, Context context) {
        if (context == null) {
            return "";
        }
        return AssetLoader.readResource(context, path);
    }

    /**
     * An unknown key passes through unchanged, so callers can treat the result as a display value
     * either way.
     */
    public String resolveKey(String key) {
        if (this.entries.containsKey(key)) {
            return this.entries.get(key);
        }
        return key;
    }

    /**
     * Returns the value of the first sub-key in the group that contains part as a substring.
     * HashMap iteration order is unspecified, so when several sub-keys match, which one wins is
     * not fixed.
     */
    public String findValue(String group, String part) {
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(part)) {
            return "";
        }
        if (!this.groups.containsKey(group)) {
            return "";
        }
        HashMap hashMap = this.groups.get(group);
        for (Object keyObject : hashMap.keySet()) {
            String key = (String) keyObject;
            if (key.contains(part)) {
                return (String) hashMap.get(key);
            }
        }
        return "";
    }

    public String resolveName(String name, boolean exact) {
        StringBuilder builder = new StringBuilder();
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 134));
        builder.append(name);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 112));
        builder.append(exact);
        String message = builder.toString();
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 91), message);
        // In non-exact mode, when both the key and the name contain the marker strings, both are
        // split and compared on their first two pieces. The first match in HashMap order is
        // returned, otherwise the name itself.
        if (!exact) {
            for (String key : this.entries.keySet()) {
                if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 188)) && name.contains(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                    String matchMessage = HexDecryptUtils.decrypt(new byte[]{}, 60) + key;
                    LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 148), matchMessage);
                    String[] nameParts = name.split(HexDecryptUtils.decrypt(new byte[]{}, 142));
                    String[] keyParts = key.split(HexDecryptUtils.decrypt(new byte[]{}, 7));
                    if (nameParts.length >= 2 && keyParts.length >= 2 && nameParts[0].equals(keyParts[0]) && nameParts[1].equals(keyParts[1])) {
                        return this.entries.get(key);
                    }
                }
            }
            return name;
        } else if (!this.entries.containsKey(name)) {
            return name;
        } else {
            return this.entries.get(name);
        }
    }

    /**
     * Builds a two-level path from the hash: first character, second character, then the rest. For
     * example, "ab12…" with "/" becomes "a/b/12…". The hash must have at least two characters for
     * the substrings to work.
     */
    public final String buildCachePath(String value) {
        String hashString = HashUtils.hashString(value);
        StringBuilder sb = new StringBuilder();
        sb.append(hashString.substring(0, 1));
        String separator = File.separator;
        sb.append(separator);
        sb.append(hashString.substring(1, 2));
        sb.append(separator);
        sb.append(hashString.substring(2));
        return sb.toString();
    }
}
