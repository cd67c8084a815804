/*
 * Builds urls with an added or replaced query parameter and leaves them unchanged when the url,
 * key or value is missing.
 */
package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

// url query parameters
public class StringUtils {

    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        // The separator follows whether "?" is present, and key and value are encoded, e.g.
        // "a?x=1" with y and "b c" gives "a?x=1&y=b%20c".
        return url + (url.contains("?") ? "&" : "?") + Uri.encode(key) + "=" + Uri.encode(value);
    }

    public static String appendQueryParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    // replaces the parameter's value if the url has it, else appends it
    public static String setQueryParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A parameter absent from the url is simply appended, keeping the url text otherwise as it
        // was.
        if (uri.getQueryParameter(key) == null) {
            return appendParam(url, key, value);
        }
        // The query is rebuilt from scratch, so every value of the key is replaced and names are
        // grouped by first appearance; "k=1&m=3&k=2" with k=9 becomes "k=9&k=9&m=3".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            for (String old : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, name.equals(key) ? value : old);
            }
        }
        return builder.build().toString();
    }
}
