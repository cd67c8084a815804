/*
 * Wraps a JSON reply. parseBody, the JsonBean hook, fills an item array and a data object from
 * keys produced by the decrypt helpers. getItems then hands the array out only when the reply both
 * reports success and holds at least one item, so callers see null for any other reply.
 */
package app.network.response;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.net.http.JsonBean;
import app.support.core.AdLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResponse extends JsonBean {

    public JSONArray items;
    public JSONObject data;
    public JSONObject rawJsonData;

    /**
     * 创建响应实例的工厂方法
     * 
     * @param jsonString JSON字符串
     * @return 响应实例
     * @throws JSONException 解析异常
     */
    public static ItemListResponse create(String jsonString) throws JSONException {
        return new ItemListResponse(jsonString);
    }

    /**
     * 构造函数
     * 
     * @param jsonString JSON字符串
     * @throws JSONException 解析异常
     */
    public ItemListResponse(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * 获取项目列表
     * 
     * @return 项目列表
     */
    public JSONArray getItems() {
        // Null covers both a failed status and an empty or absent array; for example, a successful
        // reply with zero items still yields null.
        if (this.isSuccess() && this.isValid()) {
            return this.items;
        } else {
            return null;
        }
    }

    public JSONObject getData() {
        return this.data;
    }

    @Override
    public boolean isValid() {
        // optJSONArray yields null when the key is missing or not an array, so that case and a
        // zero-length array both count as invalid.
        return this.items != null && this.items.length() > 0;
    }

    @Override
    public void parseBody(JSONObject jsonBody) {
        try {
            this.rawJsonData = jsonBody;
            this.rawJsonData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            // The opt getters return null instead of throwing when a key is absent or of another
            // type, so items and data may stay null.
            this.items = this.rawJsonData.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 43));
            this.data = this.rawJsonData.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 8));
            this.rawJsonData.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        } catch (Exception e) {
            // Errors are logged, not rethrown, so fields assigned before the failure keep their
            // values.
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 245), e);
        }
    }

}
