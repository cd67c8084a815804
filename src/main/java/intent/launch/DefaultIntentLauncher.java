/*
 * Opens an ad click target. launch parses the click URL into an intent, or uses the installed
 * app's launch intent when there is none. startIntent then tries a copy pinned to the package
 * IntentResolver picks, and falls back to the intent as given. It returns whether any start
 * succeeded.
 */
package intent.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.support.core.AdLogger;
import app.device.info2.DeviceInfo;

import java.net.URISyntaxException;

public class DefaultIntentLauncher implements IntentLauncher {

    @Override
    public boolean launch(Context context, String clickUrl, String packageName) {
        /* 执行逻辑，首先该方法执行过程中执行了两个非常重要的方法，
        一个是Intent解析的过程，处理deeplink的解析
        一个是根据条件进行组装，启动指定包名
         */
        Intent intent = null;
        if (!TextUtils.isEmpty(clickUrl)) {
            try {
                // A malformed URI is logged and leaves intent null, so the package launch intent
                // below can still be used.
                intent = Intent.parseUri(clickUrl, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component, selector and grant flags cleared, only the URI and the browsable
                // category drive resolution, and this intent passes on no URI permissions.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 222), e);
            }
        }

        // If the package is installed, a parsed intent is restricted to that package; otherwise
        // the package's launch intent is used, which can itself be null.
        if (!TextUtils.isEmpty(packageName) && DeviceInfo.isPackageInstalled(context, packageName)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                intent.setPackage(packageName);
            }
        }

        if (intent != null) {
            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return startIntent(context,intent);
        }

        return false;
    }

    public final boolean tryStartActivity(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean startIntent(Context context, Intent intent){
        if(context == null || intent == null){
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 7),Base64DecryptUtils.decrypt(new byte[]{}, 220));
            return false;
        }
        boolean success = false;
        // Only intents without a package get the resolver pass, on a copy, so the fallback start
        // below uses the intent unchanged.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent newIntent = new Intent(intent);
            IntentResolver.setPackageFromScheme(newIntent, context);
            success = tryStartActivity(newIntent, context);
        }
        if (!success) {
            success = tryStartActivity(intent, context);
        }
        return success;
    }
}
