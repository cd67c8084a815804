/*
 * Wraps an org.json JSONObject so it can be built by chained calls that throw nothing. Each
 * constructor falls back to an empty object instead of failing. Each put method silently skips
 * input it rejects and returns this. The wrapped object is exposed directly through the public
 * field and getJson, so changes made through either show up in toString.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    public JsonBuilder(String jsonStr) {
        try {
            // Null text, blank text, one fixed string compared after lowercasing, or text that
            // fails to parse all give an empty object. A parse error is printed, not thrown.
            if (jsonStr == null || jsonStr.trim().isEmpty() || jsonStr.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    public JsonBuilder(JSONObject json) {
        // The parameter itself is reassigned, so a null argument still leaves this.json holding a
        // fresh empty object.
        if (json == null) {
            json = new JSONObject();
        }
        this.json = json;
    }

    /**
     * 向JSON报文中放入数字信息
     *
     * @param key 键值名，不能为空
     * @param doubleStr 待内置的值
     *
     * @return this，以便持续添加值
     */
    public JsonBuilder putDouble(String key, double doubleStr) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // JSONObject rejects NaN and infinite doubles with a JSONException, so such a
                // value is dropped and only the stack trace is printed.
                json.put(key, doubleStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 向JSON报文中加入整数
     *
     * @param key 键值名，不能为空
     * @param value 待内置的值
     *
     * @return this，以便持续添加值
     */
    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return this，以便持续添加值
     */
    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 向JSON报文中加入对象
     *
     * @param key 键值名，不能为空
     * @param objectStr 待内置的值
     *
     * @return this，以便持续添加值
     */
    public JsonBuilder putObject(String key, Object objectStr) {
        try {
            // A null value is skipped rather than stored, so any existing entry under the key is
            // left unchanged.
            if (!TextUtils.isEmpty(key) && objectStr != null) {
                json.put(key, objectStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 向JSON报文中加入字符串
     *
     * @param key 键值名，不能为空
     * @param value 待内置的值
     *
     * @return this，以便持续添加值
     */
    public JsonBuilder putString(String key, String value) {
        try {
            // Unlike the numeric puts, this also skips an empty value, so an existing entry is
            // never overwritten with "".
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
