// Stand-in for androidx.appcompat.app.AppCompatActivity (served only as an Android archive): on this host the
// screens need no compat layer, so it is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
