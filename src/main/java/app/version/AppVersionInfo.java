/*
 * Caches the app's version code and name from PackageManager in static fields and compares them
 * with copies saved through PrefUtils. reportVersion saves the current values. hasVersionChanged
 * returns true when either saved entry is absent or either value differs.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.PrefUtils;

public class AppVersionInfo {

    public static String versionName="";
    public static long versionCode = -1;

    public static void reportVersion(Context ctx) {

        long curVersion = loadVersionCode(ctx);
        PrefUtils.putLong3(HexDecryptUtils.decrypt(new byte[]{}
                ,146), "",curVersion);
        PrefUtils.putString3(HexDecryptUtils.decrypt(new byte[]{}
                ,114), "",versionName);

    }

    public static boolean hasVersionChanged(Context ctx) {
        // A missing saved entry counts as a change, so this returns true without comparing
        // anything.
        if (!PrefUtils.contains(HexDecryptUtils.decrypt(new byte[]{}
                ,226),"") ||
                !PrefUtils.contains(Base64DecryptUtils.decrypt(new byte[]{}
                        ,129),"")) {
            return true;
        }

        // loadVersionCode must run before versionName is read, because it fills versionName on its
        // first successful lookup.
        long curVersion = loadVersionCode(ctx);
        long svVercode=PrefUtils.getLong(Base64DecryptUtils.decrypt(new byte[]{}
                ,45),"",-1);


        String curVersionName = versionName;
        String svVersionName = PrefUtils.getString(HexDecryptUtils.decrypt(new byte[]{}
                ,114),"","");

        boolean sameVersion = (curVersion == svVercode && curVersionName.equals(svVersionName));

        return !sameVersion;
    }

    public static long loadVersionCode(Context ctx){
        // -1 marks the values as not yet loaded; a failed lookup resets it to -1, so the next call
        // tries again.
        if(versionCode==-1) {
            PackageManager manager = ctx.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);

                // getLongVersionCode exists from API 28; older releases only have the int
                // versionCode field.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                }
                else {
                    versionCode = info.versionCode;
                }
                versionName = info.versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode=-1;
            }
        }

        return versionCode;
    }
}
