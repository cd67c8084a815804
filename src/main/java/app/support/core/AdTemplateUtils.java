/*
 * Classifies an ad's template with two independent checks. isSupportedTemplate compares the raw
 * template type string from BaseAdInfo against eight fixed constants. isCdTemplate maps the ad
 * through InterstitialTemplateType.typeOf and accepts four enum values. Both return false for a
 * null ad, and for an empty or unmapped type.
 */
package app.support.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class AdTemplateUtils {

    public static boolean isSupportedTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        String templateType = baseAdInfo.getTemplateType();
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        // Matching is exact and case-sensitive through equals; a type that matches none of the
        // eight constants falls through to false.
        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 235))
                || templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 65))
                || templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 121))
                || templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 106))
                || templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 57))
                || templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))
                || templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))
                || templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
            return true;
        }
        return false;
    }

    public static boolean isCdTemplate(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        InterstitialTemplateType type = InterstitialTemplateType.typeOf(baseAdInfo);
        if (type == null) {
            return false;
        }
        // The switch has no default, so any enum value outside the four cases leaves the switch
        // and returns false.
        switch (type) {
            case TEMPLATE_CD:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
        }
        return false;
    }
}
