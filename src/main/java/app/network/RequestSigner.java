/*
 * Concatenates decoded prefix and separator strings with the host, the path, a sorted,
 * de-duplicated, URL-encoded parameter string and signKey, then hashes the result with
 * HashUtils.hashString. Any change to the order or content of these pieces changes every
 * signature.
 */
package app.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http.HttpHeader;
import app.support.core.HashUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 算法：
 * 1、按参数name去重，同名参数保留最后添加的value；
 * 2、将参数name按照升序排序；
 * 3、按排序后的顺序，将urlEncode后的name和value拼接成请求语句；
 * 4、将前缀、host、path、请求语句和signKey拼接后计算哈希。
 */

public final class RequestSigner {

    /**
     * When params is null, only the trailing separator and signKey are hashed. Host and path are
     * left out as well.
     */
    public static String sign(String host, String pathUrl, List<HttpHeader> params, String signKey) {

        StringBuilder signStrBuilder = new StringBuilder();
        StringBuilder paramBuilder = new StringBuilder();
        if (params != null) {
            //2. 生成签名参数字符串
            signStrBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},104));
            signStrBuilder.append(HexDecryptUtils.decrypt(new byte[]{-80},186));
            signStrBuilder.append(host);
            signStrBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},119));
            signStrBuilder.append(pathUrl);
            signStrBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},170));
            Map<String, HttpHeader> paramMap = new HashMap<>();
            List<String> paramNames = new ArrayList<>();
            //将参数放入map
            for (HttpHeader nvp : params) {
                // Null entries and entries with empty names are skipped entirely.
                if (nvp == null || TextUtils.isEmpty(nvp.getName())) {
                    continue;
                }

                String name = nvp.getName();
                // Each name is recorded once, at first sight, while put overwrites the value, so
                // the last value wins. For example, a=1, b=2, a=3 gives the names [a, b] with a
                // mapped to 3.
                if (!paramMap.containsKey(name)) {
                    paramNames.add(name);
                }

                paramMap.put(name, nvp);
            }

            //对参数名进行排序
            Collections.sort(paramNames);

            for (String name : paramNames) {
                HttpHeader nvp = paramMap.get(name);
                if (paramBuilder.length() > 0) {
                    paramBuilder.append(HexDecryptUtils.decrypt(new byte[]{-83},139));
                }
                // The single-argument encode uses the platform default encoding. A null value
                // makes encode throw, and sign does not catch it.
                paramBuilder.append(URLEncoder.encode(name));
                paramBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},82));
                paramBuilder.append(URLEncoder.encode(nvp.getValue()));
            }
        }

        signStrBuilder.append(paramBuilder.append(Base64DecryptUtils.decrypt(new byte[]{},221)).append(signKey).toString());
        return HashUtils.hashString(signStrBuilder.toString());
    }

}
