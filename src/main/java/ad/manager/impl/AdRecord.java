/*
 * Describes one ad and turns it into a JSON string. The unit, placement, token and source type
 * identifiers are fixed when the record is built. Title, description, image URL and position are
 * filled in later through setContent. toJson then writes all eight values under keys it obtains
 * from the decrypt helpers on every call.
 */
package ad.manager.impl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {
    public String token;

    public String adUnitId;

    public String sourceType;

    public String placementId;

    public int position;

    public String title;

    public String description;

    public String imageUrl;

    /**
     * Only the identifiers are set here; title, description and imageUrl stay null and position
     * stays 0 until setContent runs.
     */
    public AdRecord(String unit, String placement, String token, String sourceType) {
        adUnitId = unit;
        placementId = placement;
        this.token = token;
        this.sourceType = sourceType;
    }


    public void setContent(String title, String description, String url, int position) {
        this.title = title;
        this.description = description;
        this.imageUrl = url;
        this.position = position;
    }

    /**
     * Builds a fresh JSONObject on each call. Under org.json, putting a null String value removes
     * that name instead of storing it, so fields still null are missing from the result. Any
     * JSONException raised while putting is printed and makes the method return "" instead of
     * partial JSON.
     */
    public String toJson() {
        JSONObject putters = new JSONObject();
        try {
            String positionKey = HexDecryptUtils.decrypt(new byte[]{}, 157);

            String titleKey = HexDecryptUtils.decrypt(new byte[]{}, 252);

            String descriptionKey = Base64DecryptUtils.decrypt(new byte[]{}, 48);

            String imageUrlKey = Base64DecryptUtils.decrypt(new byte[]{}, 12);

            String placementKey = HexDecryptUtils.decrypt(new byte[]{}, 90);

            String tokenKey = HexDecryptUtils.decrypt(new byte[]{}, 171);

            String sourceTypeKey = Base64DecryptUtils.decrypt(new byte[]{}, 175);

            String unitKey = HexDecryptUtils.decrypt(new byte[]{}, 200);

            // the order of the puts is the order of the fields in the output
            putters.put(positionKey, position);
            putters.put(titleKey, title);
            putters.put(descriptionKey, description);
            putters.put(imageUrlKey, imageUrl);
            // The unit id is written before the placement id even though its key is fetched last.
            putters.put(unitKey, adUnitId);
            putters.put(placementKey, placementId);
            putters.put(tokenKey, token);
            putters.put(sourceTypeKey, sourceType);

            return putters.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPlacementId() {
        return placementId;
    }
}
