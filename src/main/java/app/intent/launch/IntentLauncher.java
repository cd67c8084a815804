/*
 * Starts activities for URLs and intents from the application context. openUrl sends a URL down
 * one of three paths. URLs with certain prefixes open the in-app WebViewActivity with the URL and
 * two options as extras. Schemes accepted by isSpecialScheme become a data-only intent aimed at
 * one fixed package. Everything else is parsed as an intent URI, limited to browsable activities
 * and handed to launchIntent. For an intent that names no package, launchIntent picks a target
 * among the matching activities, then falls back to the unmodified intent if that start fails;
 * failures are logged through AppLog and returned as false.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {
    /**
     * Returns true once a startActivity call succeeds. An intent that already names a package
     * skips target selection and goes straight to the final attempt. Otherwise a copy is modified,
     * so setPackage never touches the caller's intent, which stays available for the retry.
     */
    public static boolean launchIntent(Intent intent) {
        Context context = AppGlobals.getAppContext();
        if (context == null || intent == null) {
            AppLog.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 53));
            return false;
        }
        boolean launched = false;
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent resolvedIntent = new Intent(intent);
            // With no scheme there is no data to match, so the copy is started without a package
            // and the system resolves it.
            if (resolvedIntent.getScheme() != null) {
                PackageManager packageManager = context.getPackageManager();
                // 64 = PackageManager.GET_RESOLVED_FILTER, so that each ResolveInfo carries its filter
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(resolvedIntent, 64);
                ResolveInfo defaultResolveInfo = null;
                if (resolveInfos != null) {
                    // A single match is taken directly; an empty result leaves the package unset.
                    if (resolveInfos.size() == 1) {
                        defaultResolveInfo = resolveInfos.get(0);
                    }
                    else if (resolveInfos.size() > 1) {
                        // Sorting by display label makes the last fallback, resolveInfos.get(0),
                        // the alphabetically first activity rather than whatever order the query
                        // returned.
                        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));
                        ResolveInfo globalInfo = null;
                        // Two fixed package names are compared. A match on the second becomes the
                        // choice outright, while a match on the first is only remembered as a
                        // fallback. If several entries share a package, the last one in sorted
                        // order is kept.
                        for (ResolveInfo info : resolveInfos) {
                            if (TextUtils.equals(info.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 89))) {
                                globalInfo = info;
                            } else if (TextUtils.equals(info.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                                defaultResolveInfo = info;
                            }
                        }
                        // Order of preference: the second fixed package, then the first activity
                        // whose filter lists the URI's host, then the remembered first fixed
                        // package, then the first activity by label.
                        if (defaultResolveInfo == null) {
                            // prefer an activity whose filter declares the host of the data URI
                            for (final ResolveInfo info : resolveInfos) {
                                boolean matchDataAuthority = false;
                                final Uri data = resolvedIntent.getData();
                                // info.filter is filled because of GET_RESOLVED_FILTER. After
                                // hasDataAuthority, the loop still requires an authority whose
                                // host equals data.getHost() exactly.
                                if (data != null && info.filter.hasDataAuthority(data)) {
                                    final Iterator<IntentFilter.AuthorityEntry> authoritiesIterator = info.filter.authoritiesIterator();
                                    while (authoritiesIterator != null && authoritiesIterator.hasNext()) {
                                        if (TextUtils.equals(authoritiesIterator.next().getHost(), data.getHost())) {
                                            matchDataAuthority = true;
                                            break;
                                        }
                                    }
                                }
                                if (matchDataAuthority) {
                                    defaultResolveInfo = info;
                                    break;
                                }
                            }
                            if (defaultResolveInfo == null) {
                                if (globalInfo == null) {
                                    defaultResolveInfo = resolveInfos.get(0);
                                }
                                else {
                                    defaultResolveInfo = globalInfo;
                                }
                            }
                        }
                    }
                }
                // Only the package is set, not the component, so the system still resolves among
                // that package's matching activities.
                if (defaultResolveInfo != null) {
                    resolvedIntent.setPackage(defaultResolveInfo.activityInfo.packageName);
                }
            }
            try {
                context.startActivity(resolvedIntent);
                launched = true;
            }
            catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 131), e);
            }
        }
        // Also reached directly when the intent already named a package; a failure here is logged
        // and false is returned.
        if (!launched) {
            try {
                context.startActivity(intent);
                launched = true;
            }
            catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 184), e);
            }
        }
        return launched;
    }

    /**
     * True only for a URL whose scheme equals one fixed string and whose non-empty host ends with
     * one of three fixed suffixes; a parse exception is logged and yields false.
     */
    public static boolean isTrustedUri(final String url) {
        boolean trusted = false;
        try {
            final Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), Base64DecryptUtils.decrypt(new byte[]{}, 201))) {
                final String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 122)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 152)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 188)))) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception ex) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 197), ex);
            return trusted;
        }
    }

    /**
     * Returns true when an activity start was issued without an exception. Returns false at once
     * if the context is unset or the URL is empty, and any exception escaping the three branches
     * is logged by the outer catch and also gives false.
     */
    public static boolean openUrl(String specialSchemeIntent, final boolean webViewFlag, final int webViewType) {
        // Reads the field directly instead of calling getAppContext, so a missing context yields
        // false rather than an IllegalStateException.
        final Context appContext = AppGlobals.appContext;
        boolean launched = true;
        if (appContext == null) {
            AppLog.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 180));
            return false;
        }
        if (TextUtils.isEmpty(specialSchemeIntent)) {
            AppLog.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 197));
            return false;
        }
        final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 124);
        try {
            // debugArgs joins these pieces only when logLevel is 3 or more.
            AppLog.debugArgs(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 49), specialSchemeIntent, HexDecryptUtils.decrypt(new byte[]{}, 15), webViewFlag + HexDecryptUtils.decrypt(new byte[]{}, 83) + webViewType);
            // Tested before isSpecialScheme, so a URL matching prefixes of both kinds opens in
            // WebViewActivity.
            final boolean opensInWebView = !TextUtils.isEmpty(specialSchemeIntent) && (specialSchemeIntent.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 139)) || specialSchemeIntent.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 64)));
            if (opensInWebView) {
                AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 197));
                try {
                    final Context context = AppGlobals.getAppContext();
                    final Intent intent = new Intent(context, WebViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Bundle bundle = new Bundle();
                    // The URL and both options travel as extras under fixed keys, for the started
                    // activity to read.
                    bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 235), specialSchemeIntent);
                    bundle.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 204), webViewFlag);
                    bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 226), webViewType);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                catch (Exception ex) {
                    AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 89), ex);
                    launched = false;
                }
                return launched;
            }
            else if (isSpecialScheme(specialSchemeIntent)) {
                AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 16));
                final Context context = AppGlobals.getAppContext();
                if (!TextUtils.isEmpty(specialSchemeIntent) && isSpecialScheme(specialSchemeIntent)) {
                    try {
                        // No action or component is set, so the data URI and the fixed package
                        // alone decide which activity resolves.
                        final Intent intent = new Intent();
                        intent.setData(Uri.parse(specialSchemeIntent));
                        intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 139));
                        // FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, FLAG_ACTIVITY_MULTIPLE_TASK
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(intent);
                        // launched is still true here, so a successful start returns true; a
                        // failed one is logged and falls through to return false.
                        return launched;
                    }
                    catch (Exception ex) {
                        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 30), ex);
                    }
                }
                return false;
            }
            else {
                AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 239));
                Intent parsedIntent = null;
                if (!TextUtils.isEmpty(specialSchemeIntent)) {
                    try {
                        // A string that fails to parse throws; the exception is logged and
                        // parsedIntent stays null, so the method returns false.
                        parsedIntent = Intent.parseUri(specialSchemeIntent, 0);
                    }
                    catch (Exception ex) {
                        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 149), ex);
                    }
                }
                if (parsedIntent != null) {
                    // open only activities that accept browsable links, as a browser would
                    parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector discards any explicit target carried in
                    // the URI, leaving only category, data and package to steer resolution in
                    // launchIntent.
                    parsedIntent.setComponent(null);
                    parsedIntent.setSelector(null);
                    // FLAG_ACTIVITY_NEW_TASK
                    parsedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A package named in the URI is kept, and launchIntent then skips its own
                    // target selection.
                    return launchIntent(parsedIntent);
                }
                return false;
            }
        }
        catch (Exception ex) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 75), ex);
            return false;
        }
    }

    /**
     * Plain prefix test on the raw string against two fixed prefixes. url must be non-null,
     * because startsWith is called on it directly; openUrl checks for empty before calling.
     */
    public static boolean isSpecialScheme(final String url) {
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 163)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 239));
    }
}
