/*
 * Implements every ServiceCallbacks method by appending a fixed word to a public list and dropping
 * the arguments. Tests can then compare the whole sequence with a list such as [create, activity].
 * Nothing clears the list, and a new instance starts empty.
 */
package app.registry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// the plug-in services' lifecycle as the tests see it: each call, by name, in order
public class RecordingServiceCallbacks implements ServiceCallbacks {
    public final List<String> calls = new ArrayList<>();

    public void onActivityResume(Activity activity) { calls.add("resume"); }
    public void onActivityDestroy(Activity activity) { calls.add("destroy"); }
    public void onApplicationCreate(Application application) { calls.add("create"); }
    public void onActivityPause(Activity activity) { calls.add("pause"); }
    public void onActivityCreate(Activity activity) { calls.add("activity"); }
    public void onInit(Context context) { calls.add("init"); }
    public void onAttachBaseContext(Application application, Context context) { calls.add("attach"); }
    public void prepare() { calls.add("prepare"); }
}
