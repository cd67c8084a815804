/*
 * Builds query strings from name/value lists, tests whether a URL carries any of the given
 * parameter names, and rewrites parameter values with regular expressions. replaceParams feeds
 * each replaceParam result into the next call, so later entries see earlier rewrites.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http.HttpHeader;
import app.support.core.AdLogger;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class UrlParamUtils {

    /**
     * 连接多个URL参数
     */
    public static String buildQuery(List<HttpHeader> paramList) {

        // Each pair appends an encoded name, a separator, an encoded value and a trailing
        // separator. A null or empty list yields an empty string.
        StringBuffer sb = new StringBuffer();
        if (paramList != null) {
            for (HttpHeader item : paramList) {
                try {
                    // Pairs with a null value are left out. An encoding failure logs the error and
                    // makes the whole query null rather than partial.
                    if (item.getValue() == null) {
                        continue;
                    }
                    sb.append(URLEncoder.encode(item.getName(), Base64DecryptUtils.decrypt(new byte[]{},2)));                //name
                    sb.append(HexDecryptUtils.decrypt(new byte[]{},200));
                    sb.append(URLEncoder.encode(item.getValue(), Base64DecryptUtils.decrypt(new byte[]{},115)));                //value
                    sb.append(HexDecryptUtils.decrypt(new byte[]{},219));
                } catch (Exception e) {
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{},70), Base64DecryptUtils.decrypt(new byte[]{},117) + e.toString());
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{},249), Base64DecryptUtils.decrypt(new byte[]{},113) + item.toString());
                    return null;
                }
            }
        }
        // Deleting the last character removes what was appended after the final pair.
        if (sb.length() > 0) {
            //去掉末尾的一个字符
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();

    }

    /**
     * 判断url是否存在查询参数
     */
    public static boolean hasQueryParam(String requestUrl, List<String> paramNames) {
        // Blank URLs and null or empty name lists count as having no match.
        if (TextUtils.isEmpty(requestUrl) || paramNames == null || paramNames.isEmpty()) {
            return false;
        }


        Uri uri = null;
        try {
            uri = Uri.parse(requestUrl);
        } catch (Exception ex) {
            // ignore exception
        }
        if (uri == null) {
            return false;
        }
        Set<String> keys = uri.getQueryParameterNames();
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        // Returns true as soon as any one of the names appears among the URL's query parameter
        // names.
        for (String paramName : paramNames) {
            if (keys.contains(paramName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 替换多个参数
     */
    public static String replaceParams(String url, Map<String, String> params) {
        // A null or empty map returns the URL untouched and untrimmed. Entries are applied in the
        // map's iteration order.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }

        for(Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            url = replaceParam(url, entry.getKey(), entry.getValue());
        }

        return url;
    }

    /**
     * 替换url指定的参数
     */
    public static String replaceParam(String url, String paramName, String value) {
        // Blank inputs return the original URL. Otherwise the result is built from the trimmed
        // URL, so surrounding whitespace is dropped even when nothing matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return url;
        }
        String trimmedUrl = url.trim();
        String trimmedName = paramName.trim();

        if (TextUtils.isEmpty(trimmedUrl) || TextUtils.isEmpty(trimmedName)) {
            return url;
        }

        // The name is placed in the pattern unquoted, so characters such as '.' keep their regex
        // meaning.
        String withoutValue = HexDecryptUtils.decrypt(new byte[]{},136) + trimmedName +HexDecryptUtils.decrypt(new byte[]{},202);
        // quoteReplacement makes '$' and '\' in the value literal. A null value becomes the text
        // "null", and every match is replaced.
        String replacement = trimmedName + HexDecryptUtils.decrypt(new byte[]{},95) + Matcher.quoteReplacement(String.valueOf(value));
        return trimmedUrl.replaceAll(withoutValue, replacement);
    }

}
