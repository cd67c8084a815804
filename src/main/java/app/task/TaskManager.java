package app.task;

import android.app.Activity;
import android.content.Context;

import app.lifecycle.CurrentActivity;
import app.support.core.SdkContext;

// The app context and the activity on screen, for work that runs outside an activity.
public class TaskManager {

    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return SdkContext.getContext();
    }

    public Activity getCurrentActivity() {
        return CurrentActivity.getInstance().getActivity();
    }
}
