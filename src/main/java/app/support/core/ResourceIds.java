/*
 * Maps resource names to integer ids in the app's own package through Resources.getIdentifier.
 * Each typed helper fixes one resource type, and the named shortcuts delegate to those helpers. A
 * name that doesn't resolve yields 0, which callers must check before using the id.
 */
package app.support.core;

import android.content.Context;

// Looks the app's resources up by name (type letters as the callers use them).
public class ResourceIds {

    /**
     * Needs SdkContext to hold a context already; the package searched is always the app's own.
     */
    public static int getIdentifier(String name, String type) {
        Context context = SdkContext.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    // layout
    public static int getIdFromTypeA(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getIdFromTypeC(String name) {
        return getIdentifier(name, "color");
    }

    public static int getIdFromTypeE(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getIdFromTypeF(String name) {
        return getIdentifier(name, "anim");
    }

    public static int getIdFromTypeG(String name) {
        return getIdentifier(name, "style");
    }

    // view id
    public static int getIdFromTypeH(String name) {
        return getIdentifier(name, "id");
    }

    /**
     * Resolves layouts only, so a drawable or view-id name passed here returns 0 unless a layout
     * has that name.
     */
    public static int getResourceId(String name) {
        return getIdFromTypeA(name);
    }

    public static int getLayoutId(String name) {
        return getIdFromTypeA(name);
    }

    public static int getViewId(String name) {
        return getIdFromTypeH(name);
    }

    public static int getId(String name) {
        return getIdFromTypeH(name);
    }

    public static int getDrawableId(String name) {
        return getIdFromTypeE(name);
    }
}
