/*
 * Maps a type string to layout values: resource ids looked up through ResourceIds.getResourceId,
 * pixel sizes taken from DeviceInfo screen sizes, spacing values built from BitmapUtils.dpToPx,
 * and three yes/no membership checks. Every method uses the same two-step match. A switch on the
 * string's hashCode picks one candidate, equals against a string from Base64DecryptUtils or
 * HexDecryptUtils confirms it and sets a local index, and a second switch turns that index into
 * the result. Methods share no state and need no call order. Index numbers are local to each
 * method.
 */
package app.support.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.info2.DeviceInfo;
import app.network.BitmapUtils;

/**
 * The class has no fields, so a call's result depends only on its arguments and on the helpers it
 * calls.
 */
public class LayoutSizeHelper { //广告适配器

    //解析广告类型对应的ID
    public static int resolveTypeId(String type) {
        // Every branch of the second switch assigns idString, which satisfies Java's
        // definite-assignment rule before the lookup at the end of the method.
        String idString;

        // TextUtils.isEmpty is true for both null and a zero-length string, so null never reaches
        // hashCode here. Such input gets its own resource id, not the default one below.
        if (TextUtils.isEmpty(type)) {
            return ResourceIds.getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // hashCode only narrows the search. Two different strings can share a hash, so each case
        // still calls equals. A hash hit whose equals fails leaves typeIndex at -1, exactly like a
        // string whose hash matches no case.
        switch (type.hashCode()) {
            case -791633793:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                    // Indices are not assigned in hash order: this case gives 1, while the case
                    // for 1733928082 gives 0. Only the second switch in this method reads them, so
                    // renumbering must change both switches together.
                    typeIndex = 1;
                }
                break;
            case -791633792:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                    typeIndex = 2;
                }
                break;
            case -791633791:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175))) {
                    typeIndex = 5;
                }
                break;
            case -791633790:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                    typeIndex = 6;
                }
                break;
            case -791633789:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
                    typeIndex = 11;
                }
                break;
            case -791633788:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10))) {
                    typeIndex = 12;
                }
                break;
            case -791633787:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62))) {
                    typeIndex = 13;
                }
                break;
            case -791633786:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                    typeIndex = 14;
                }
                break;
            case 1733928081:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    // Index 15 has no case in the second switch, so a confirmed match here gets
                    // the same default id as an unmatched string.
                    typeIndex = 15;
                }
                break;
            case 1733928082:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 218))) {
                    typeIndex = 0;
                }
                break;
            case 1733928083:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
                    typeIndex = 3;
                }
                break;
            case 1733928084:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                    typeIndex = 4;
                }
                break;
            case 1733928085:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
                    typeIndex = 7;
                }
                break;
            case 1733928086:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                    typeIndex = 8;
                }
                break;
            case 1733928087:
                if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 11))) {
                    typeIndex = 9;
                }
                break;
            case 1733928088:
                if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                    typeIndex = 10;
                }
                break;
            default:
                break;
        }

        // Index 0, 1 and 2 each get their own id string. Indices 3 through 14 all share one. For
        // example, a confirmed match under hash 1733928085 sets index 7 and takes the shared
        // string.
        switch (typeIndex) {
            case 0:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 193);
                break;
            case 1:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 16);
                break;
            case 2:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 238);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 50);
                break;
            default:
                // Reached for index 15 and for -1, which is both an unmatched string and a hash
                // hit that failed equals.
                idString = HexDecryptUtils.decrypt(new byte[]{}, 121);
                break;
        }
        // The returned int is whatever ResourceIds.getResourceId yields for the chosen string.
        // This method does no checking of its own on that value.
        return ResourceIds.getResourceId(idString);
    }

    //计算指定广告类型的尺寸
    public static int[] calculateSize(String adType, int rawWidth, int rawHeight) {
        // Each of the three branches below assigns both variables, and each derives one of them
        // from the other at a 9:16 ratio.
        int width, height;

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // There is no isEmpty guard, so adType must be non-null, or hashCode throws
        // NullPointerException. An empty string has hash 0, matches no case, and takes the default
        // sizing branch.
        switch (adType.hashCode()) {
            case -791633789:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92))) {
                    typeIndex = 2;
                }
                break;
            case -791633788:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 162))) {
                    typeIndex = 3;
                }
                break;
            case -791633787:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                    typeIndex = 6;
                }
                break;
            case -791633786:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 128))) {
                    typeIndex = 7;
                }
                break;
            case 1733928085:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 206))) {
                    // The numbering here differs from resolveTypeId's. This hash gives 0 here, but
                    // 7 there, so indices cannot be shared across methods.
                    typeIndex = 0;
                }
                break;
            case 1733928086:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                    typeIndex = 1;
                }
                break;
            case 1733928087:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                    typeIndex = 4;
                }
                break;
            case 1733928088:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    typeIndex = 5;
                }
                break;
            default:
                break;
        }

        // Indices 0 to 3 fix the width and derive the height. Indices 4 and 5 fix the height with
        // a floor of 650. Indices 6, 7 and unmatched input fix the height with a floor of 1000.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                // The width is clamped up to at least 650 and never reduced. A rawWidth of 500
                // gives 650, and 1080 stays 1080.
                width = Math.max(rawWidth, 650);
                // Integer division truncates. 650 gives 5850 / 16 = 365, and 1080 gives 9720 / 16
                // = 607. Widths above 238609294 overflow int in width * 9 and produce a wrong
                // height.
                height = width * 9 / 16;
                break;
            case 4:
            case 5:
                // A rawHeight of 1920 stays 1920 and gives width 17280 / 16 = 1080. A rawHeight of
                // 300 is raised to 650 and gives width 365.
                height = Math.max(rawHeight, 650);
                width = height * 9 / 16;
                break;
            default:
                // Also covers indices 6 and 7, which no case below singles out. A rawHeight of 800
                // becomes 1000 and gives width 9000 / 16 = 562, truncated from 562.5.
                height = Math.max(rawHeight, 1000);
                width = height * 9 / 16;
                break;
        }
        // The order is width first, then height. Callers index the array as [0] for width and [1]
        // for height.
        return new int[]{width, height};
    }

    //解析广告类型对应的宽高比ID
    public static int resolveRatioId(String adType) {
        String idString;

        // Null or empty input returns its own id here, separate from the default id used for
        // unmatched strings.
        if (TextUtils.isEmpty(adType)) {
            return ResourceIds.getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 216));
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // Sixteen hash cases are checked. Only eight of the resulting indices, 0 to 7, get a
        // dedicated id in the second switch.
        switch (adType.hashCode()) {
            case -791633793:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
                    typeIndex = 10;
                }
                break;
            case -791633792:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                    typeIndex = 11;
                }
                break;
            case -791633791:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    typeIndex = 14;
                }
                break;
            case -791633790:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                    typeIndex = 15;
                }
                break;
            case -791633789:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                    typeIndex = 1;
                }
                break;
            case -791633788:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                    typeIndex = 3;
                }
                break;
            case -791633787:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    typeIndex = 5;
                }
                break;
            case -791633786:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))) {
                    typeIndex = 7;
                }
                break;
            case 1733928081:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
                    typeIndex = 8;
                }
                break;
            case 1733928082:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                    typeIndex = 9;
                }
                break;
            case 1733928083:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
                    typeIndex = 12;
                }
                break;
            case 1733928084:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                    typeIndex = 13;
                }
                break;
            case 1733928085:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                    typeIndex = 0;
                }
                break;
            case 1733928086:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                    typeIndex = 2;
                }
                break;
            case 1733928087:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
                    typeIndex = 4;
                }
                break;
            case 1733928088:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                    typeIndex = 6;
                }
                break;
            default:
                break;
        }

        // Indices are grouped in pairs that share an id: 0 and 1, 2 and 3, 4 and 5, 6 and 7. Each
        // pair comes from one hash of the 1733928085–1733928088 range and one of the -791633789 to
        // -791633786 range.
        switch (typeIndex) {
            case 0:
            case 1:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 162);
                break;
            case 2:
            case 3:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 99);
                break;
            case 4:
            case 5:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 251);
                break;
            case 6:
            case 7:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 82);
                break;
            default:
                // Indices 8 through 15 and -1 all land here. Ten of the sixteen confirmed matches
                // therefore give the same id as unknown input.
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 40);
                break;
        }
        return ResourceIds.getResourceId(idString);
    }

    //解析广告类型对应的方向ID
    public static int resolveOrientationId(String adType) {
        String idString;

        // Empty or null input has its own id, distinct from the two ids chosen below.
        if (TextUtils.isEmpty(adType)) {
            return ResourceIds.getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 196));
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // Only four hash values are tested. Any other string, even one that other methods
        // recognise, skips straight to the default id.
        switch (adType.hashCode()) {
            case -791633791:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
                    typeIndex = 0;
                }
                break;
            case -791633790:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                    typeIndex = 1;
                }
                break;
            case 1733928083:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
                    typeIndex = 2;
                }
                break;
            case 1733928084:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
                    typeIndex = 3;
                }
                break;
            default:
                break;
        }

        // Indices 0 and 1 share one id. Indices 2, 3 and -1 take the other, so a confirmed match
        // at index 2 or 3 gives the same result as an unmatched string.
        switch (typeIndex) {
            case 0:
            case 1:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 247);
                break;
            default:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 21);
                break;
        }
        return ResourceIds.getResourceId(idString);
    }

    //根据广告类型获取屏幕的高度
    public static int getHeightForType(Context context, String adType) {
        // The value comes from DeviceInfo, not from adType, which only chooses between the
        // screen's larger and smaller size.
        int height;

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // No empty check is done, so a null adType throws NullPointerException at hashCode. An
        // empty string falls through to the smaller size.
        switch (adType.hashCode()) {
            case -791633789:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    typeIndex = 4;
                }
                break;
            case -791633788:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
                    typeIndex = 5;
                }
                break;
            case -791633787:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                    typeIndex = 6;
                }
                break;
            case -791633786:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
                    typeIndex = 7;
                }
                break;
            case 1733928085:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 14))) {
                    typeIndex = 0;
                }
                break;
            case 1733928086:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
                    typeIndex = 1;
                }
                break;
            case 1733928087:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                    typeIndex = 2;
                }
                break;
            case 1733928088:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                    typeIndex = 3;
                }
                break;
            default:
                break;
        }

        // Indices 0 to 3 take DeviceInfo.getScreenMaxSize. Everything else takes getScreenMinSize.
        // getWidthForType uses the same hashes the opposite way round, so for one type the pair is
        // always one max and one min.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                height = DeviceInfo.getScreenMaxSize(context);
                break;
            default:
                height = DeviceInfo.getScreenMinSize(context);
                break;
        }
        return height;
    }

    //判断广告类型是否不支持
    public static boolean isUnknownType(String adType) {
        // "Unknown" here means only that no case below confirmed a match. Callers get a plain
        // boolean and cannot learn which type matched.
        boolean isUnknown;

        // Empty or null returns false, the same answer as a recognised type, so this result alone
        // cannot tell an empty string from a valid one.
        if (TextUtils.isEmpty(adType)) {
            return false;
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // All sixteen hash values from the other type switches appear here. Each confirmed match
        // gets a distinct index from 0 to 15 in hash order.
        switch (adType.hashCode()) {
            case -791633793:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
                    typeIndex = 0;
                }
                break;
            case -791633792:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    typeIndex = 1;
                }
                break;
            case -791633791:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
                    typeIndex = 2;
                }
                break;
            case -791633790:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                    typeIndex = 3;
                }
                break;
            case -791633789:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                    typeIndex = 4;
                }
                break;
            case -791633788:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                    typeIndex = 5;
                }
                break;
            case -791633787:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 64))) {
                    typeIndex = 6;
                }
                break;
            case -791633786:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                    typeIndex = 7;
                }
                break;
            case 1733928081:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 229))) {
                    typeIndex = 8;
                }
                break;
            case 1733928082:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                    typeIndex = 9;
                }
                break;
            case 1733928083:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                    typeIndex = 10;
                }
                break;
            case 1733928084:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                    typeIndex = 11;
                }
                break;
            case 1733928085:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119))) {
                    typeIndex = 12;
                }
                break;
            case 1733928086:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                    typeIndex = 13;
                }
                break;
            case 1733928087:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                    typeIndex = 14;
                }
                break;
            case 1733928088:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                    typeIndex = 15;
                }
                break;
            default:
                break;
        }

        // 检查广告类型是否属于所有支持的类型
        switch (typeIndex) {
            // Any index from 0 to 15 means the string matched, so the result is false. Only -1
            // leads to true, which covers both an unlisted hash and a listed hash whose equals
            // failed.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                isUnknown = false;
                break;
            default:
                isUnknown = true;
                break;
        }
        return isUnknown;
    }

    //根据广告类型解析格式ID
    public static int resolveFormatId(String adType) {
        // idString is assigned on all three paths of the second switch before the lookup.
        String idString;

        // Null or empty input returns a fixed id of its own rather than the default below.
        if (TextUtils.isEmpty(adType)) {
            return ResourceIds.getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 116));
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // This switch uses a different set of six hash values from the ad-type methods. It matches
        // the same hash set as isSpecialType, though each method compares against its own decoded
        // string.
        switch (adType.hashCode()) {
            case -158236773:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                    typeIndex = 0;
                }
                break;
            case -158236772:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                    typeIndex = 1;
                }
                break;
            case -158236771:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
                    typeIndex = 2;
                }
                break;
            case 543108269:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                    typeIndex = 3;
                }
                break;
            case 543108270:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 128))) {
                    typeIndex = 4;
                }
                break;
            case 543108271:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                    typeIndex = 5;
                }
                break;
            default:
                break;
        }

        // Indices 0 and 1 share one id, and index 2 has its own. Indices 3, 4, 5 and -1 all get
        // the default, so half the confirmed matches behave like unmatched input.
        switch (typeIndex) {
            case 0:
            case 1:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 58);
                break;
            case 2:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 78);
                break;
            default:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 173);
                break;
        }
        return ResourceIds.getResourceId(idString);
    }

    //解析广告类型对应的比例ID
    public static int resolveScaleId(String adType) {
        String idString;

        // Empty or null returns a dedicated id, distinct from the default string used for
        // unmatched values.
        if (TextUtils.isEmpty(adType)) {
            return ResourceIds.getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 95));
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // These five hash values are the same set isExcludedType tests. Here the indices are not
        // in hash order, and -336959851 gives 4.
        switch (adType.hashCode()) {
            case -336959851:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                    typeIndex = 4;
                }
                break;
            case -336959850:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    typeIndex = 0;
                }
                break;
            case -336959849:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                    typeIndex = 1;
                }
                break;
            case -336959848:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    typeIndex = 3;
                }
                break;
            case -336959847:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
                    typeIndex = 2;
                }
                break;
            default:
                break;
        }

        // Index 0 and index 3 each have their own id, and indices 1 and 2 share one. Index 4 has
        // no case, so a confirmed match under -336959851 gets the default id.
        switch (typeIndex) {
            case 0:
                idString = HexDecryptUtils.decrypt(new byte[]{}, 115);
                break;
            case 1:
            case 2:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 54);
                break;
            case 3:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                break;
            default:
                idString = Base64DecryptUtils.decrypt(new byte[]{}, 121);
                break;
        }
        return ResourceIds.getResourceId(idString);
    }

    //根据广告类型获取屏幕的宽度
    public static int getWidthForType(Context context, String adType) {
        // The value is one of the screen's two dimensions from DeviceInfo, chosen by adType.
        int width;

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // As in getHeightForType, there is no empty guard. Null throws NullPointerException, and
        // an empty string takes the default branch.
        switch (adType.hashCode()) {
            case -791633789:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                    typeIndex = 4;
                }
                break;
            case -791633788:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
                    typeIndex = 5;
                }
                break;
            case -791633787:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 179))) {
                    typeIndex = 6;
                }
                break;
            case -791633786:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    typeIndex = 7;
                }
                break;
            case 1733928085:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 25))) {
                    typeIndex = 0;
                }
                break;
            case 1733928086:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                    typeIndex = 1;
                }
                break;
            case 1733928087:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 124))) {
                    typeIndex = 2;
                }
                break;
            case 1733928088:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 95))) {
                    typeIndex = 3;
                }
                break;
            default:
                break;
        }

        // This is the mirror of getHeightForType. Indices 0 to 3 take the smaller screen size, and
        // everything else takes the larger one. A type sized one way in height is therefore sized
        // the other way in width.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                width = DeviceInfo.getScreenMinSize(context);
                break;
            default:
                width = DeviceInfo.getScreenMaxSize(context);
                break;
        }
        return width;
    }

    //计算指定广告类型的偏移量
    public static int getOffsetForType(Context context, String adType) {
        // The value is 0 for empty input or an unmatched string. Otherwise it is twice the value
        // BitmapUtils.dpToPx returns for one of four constants.
        int offset;
        // Returning 0 early gives the same result the default branch would give, and it also keeps
        // null away from hashCode.
        if (TextUtils.isEmpty(adType)) {
            return 0;
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // Indices follow the hash order. The -791633789 to -791633786 range gives 0 to 3, and the
        // 1733928085 to 1733928088 range gives 4 to 7.
        switch (adType.hashCode()) {
            case -791633789:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                    typeIndex = 0;
                }
                break;
            case -791633788:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    typeIndex = 1;
                }
                break;
            case -791633787:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {
                    typeIndex = 2;
                }
                break;
            case -791633786:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                    typeIndex = 3;
                }
                break;
            case 1733928085:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                    typeIndex = 4;
                }
                break;
            case 1733928086:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    typeIndex = 5;
                }
                break;
            case 1733928087:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                    typeIndex = 6;
                }
                break;
            case 1733928088:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                    typeIndex = 7;
                }
                break;
            default:
                break;
        }

        // The constants shrink by pair: 295, 190, 60, then 12. getInsetForType uses the same
        // hashes with the constants growing in the same order, so the type with the largest offset
        // has the smallest inset.
        switch (typeIndex) {
            case 0:
            case 1:
                // Doubling happens after conversion. If dpToPx returns 885 for 295, the offset is
                // 1770. Rounding in dpToPx is therefore counted twice, not once.
                offset = BitmapUtils.dpToPx(context, 295) * 2;
                break;
            case 2:
            case 3:
                offset = BitmapUtils.dpToPx(context, 190) * 2;
                break;
            case 4:
            case 5:
                offset = BitmapUtils.dpToPx(context, 60) * 2;
                break;
            case 6:
            case 7:
                offset = BitmapUtils.dpToPx(context, 12) * 2;
                break;
            default:
                offset = 0;
                break;
        }
        return offset;
    }

    //分辨是否是特殊广告
    public static boolean isSpecialType(String adType) {
        // The meaning is inverted compared with the hash match: a confirmed match gives false and
        // anything else gives true.
        boolean isSpecial;

        // Empty or null returns false, the answer a matched type gets, even though an unmatched
        // non-empty string gets true.
        if (TextUtils.isEmpty(adType)) {
            return false;
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // The six hash values are the same set resolveFormatId tests. The match results are
        // independent, since each method compares against its own decoded string.
        switch (adType.hashCode()) {
            case -158236773:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
                    typeIndex = 0;
                }
                break;
            case -158236772:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
                    typeIndex = 1;
                }
                break;
            case -158236771:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 25))) {
                    typeIndex = 2;
                }
                break;
            case 543108269:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                    typeIndex = 3;
                }
                break;
            case 543108270:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125))) {
                    typeIndex = 4;
                }
                break;
            case 543108271:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                    typeIndex = 5;
                }
                break;
            default:
                break;
        }

        // Any of the six confirmed matches gives false. Only -1, an unlisted hash or a failed
        // equals, gives true.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                isSpecial = false;
                break;
            default:
                isSpecial = true;
                break;
        }
        return isSpecial;
    }

    //计算指定广告类型的内边距
    public static int getInsetForType(Context context, String adType) {
        // As with the offset, the result is 0 or twice a dpToPx value. Callers can treat 0 as "no
        // inset".
        int inset;

        // This early return gives 0, as the default branch does, and keeps null from reaching
        // hashCode.
        if (TextUtils.isEmpty(adType)) {
            return 0;
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // The hash-to-index order is the same as in getOffsetForType. That keeps each type's inset
        // paired with its offset at the opposite end of the scale.
        switch (adType.hashCode()) {
            case -791633789:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    typeIndex = 0;
                }
                break;
            case -791633788:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 98))) {
                    typeIndex = 1;
                }
                break;
            case -791633787:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                    typeIndex = 2;
                }
                break;
            case -791633786:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                    typeIndex = 3;
                }
                break;
            case 1733928085:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
                    typeIndex = 4;
                }
                break;
            case 1733928086:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
                    typeIndex = 5;
                }
                break;
            case 1733928087:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    typeIndex = 6;
                }
                break;
            case 1733928088:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                    typeIndex = 7;
                }
                break;
            default:
                break;
        }

        // The constants 10, 60, 177 and 270 grow as the index pair grows. For example, a confirmed
        // match under -791633789 uses 10, while the same hash in getOffsetForType uses 295.
        switch (typeIndex) {
            case 0:
            case 1:
                // The value is doubled after conversion. If dpToPx returns 30 for 10, the inset is
                // 60.
                inset = BitmapUtils.dpToPx(context, 10) * 2;
                break;
            case 2:
            case 3:
                inset = BitmapUtils.dpToPx(context, 60) * 2;
                break;
            case 4:
            case 5:
                inset = BitmapUtils.dpToPx(context, 177) * 2;
                break;
            case 6:
            case 7:
                inset = BitmapUtils.dpToPx(context, 270) * 2;
                break;
            default:
                inset = 0;
                break;
        }
        return inset;
    }

    //判断是否是排除的内容
    public static boolean isExcludedType(String adType) {
        // True means the string matched none of the five hashes below. A confirmed match gives
        // false.
        boolean isExcluded;

        // Empty or null returns false, the same as a matched value, so an empty type is never
        // reported as excluded.
        if (TextUtils.isEmpty(adType)) {
            return false;
        }

        // 先按哈希值分派，再比对类型字符串
        int typeIndex = -1;
        // This switch uses the five hash values also tested in resolveScaleId. Here each value
        // gets an index from 0 to 4 in hash order.
        switch (adType.hashCode()) {
            case -336959851:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 240))) {
                    typeIndex = 0;
                }
                break;
            case -336959850:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                    typeIndex = 1;
                }
                break;
            case -336959849:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
                    typeIndex = 2;
                }
                break;
            case -336959848:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                    typeIndex = 3;
                }
                break;
            case -336959847:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                    typeIndex = 4;
                }
                break;
            default:
                break;
        }

        // All five confirmed indices give false. Only -1, meaning no match or a failed equals
        // after a hash hit, gives true.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                isExcluded = false;
                break;
            default:
                isExcluded = true;
                break;
        }
        return isExcluded;
    }
}
