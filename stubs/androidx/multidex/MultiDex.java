// Stand-in for androidx.multidex (served only as an Android archive): on this host every class is on one
// class path, so there are no secondary dex files to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
