/*
 * Picks one activity for an intent and pins the intent to its package. setPackageFromScheme skips
 * intents with no scheme, asks resolveActivity for a match and sets that package. When several
 * activities match, resolveActivity tries a fixed preferred package first. It then takes the first
 * whose filter names the URI host, then a second fixed package. Otherwise it returns the first
 * entry after sorting by display name.
 */
package intent.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentResolver {

    public static ResolveInfo resolveActivity(Intent intent, Context context) {
        PackageManager pm = context.getPackageManager();
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which matchesDataAuthority reads.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (infos == null) {
            return null;
        }
        if (infos.size() == 1) {
            return infos.get(0);
        }
        if (infos.size() < 1) {
            return null;
        }
        if (infos.size() > 1) {
            // Sorting by label makes the host-match loop and the final fallback independent of
            // query order.
            Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
            ResolveInfo fallbackResolve = null;
            ResolveInfo preferredResolve = null;
            for (ResolveInfo info : infos) {
                // If several entries share a fixed package, the last one in sorted order is kept.
                if (TextUtils.equals(info.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                    fallbackResolve = info;
                } else if (TextUtils.equals(info.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                    preferredResolve = info;
                }
            }
            if (preferredResolve != null) {
                return preferredResolve;
            }
            // With three candidates where only the second declares the URI's host, and the
            // preferred package absent, the second is returned.
            ResolveInfo defResolve = null;
            for (ResolveInfo info : infos) {
                if (matchesDataAuthority(intent, info)) {
                    defResolve = info;
                    break;
                }
            }
            if (defResolve != null) {
                return defResolve;
            }
            if (fallbackResolve != null) {
                return fallbackResolve;
            }
        }
        // Reached only when several candidates matched no rule, giving the first by display name.
        return infos.get(0);
    }

    public static boolean matchesDataAuthority(Intent intent, ResolveInfo resolveInfo) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // hasDataAuthority accepts any matching authority, but the loop also requires an entry
        // whose host string equals the URI host exactly, so wildcard host entries do not count.
        if (resolveInfo.filter.hasDataAuthority(uri)) {
            Iterator<IntentFilter.AuthorityEntry> authorityEntries = resolveInfo.filter.authoritiesIterator();
            while (authorityEntries != null && authorityEntries.hasNext()) {
                IntentFilter.AuthorityEntry entry = authorityEntries.next();
                if (TextUtils.equals(entry.getHost(), uri.getHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setPackageFromScheme(Intent intent, Context context) {
        if (intent == null || intent.getScheme() == null) {
            return;
        }
        ResolveInfo resolveInfo = resolveActivity(intent, context);
        if (resolveInfo == null) {
            return;
        }
        intent.setPackage(resolveInfo.activityInfo.packageName);
    }
}
