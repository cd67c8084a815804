/*
 * Contract each social agent implements so one caller can drive it the same way whatever platform
 * sits behind it. Setup goes through init with a context and a Runnable; the activity life cycle
 * is mirrored method by method, each receiving the Activity. Asynchronous actions such as login,
 * share, invite and user-info updates report through a ConfigSourceCallback, while getUserInfo and
 * getLoginResult return a ConfigSource directly.
 */
package com.platform.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.lifecycle.bridge.ConfigSource;
import app.lifecycle.bridge.ConfigSourceCallback;

import java.util.HashMap;

// A social (sign-in, share, invite) agent that AgentManager loads by the class name its XML config gives,
// follows through the activity's life cycle and hands the bridge's login, user-info and share calls to.
public interface SocialAgent {
    /**
     * Implementations receive the Runnable to run when their own setup completes; isInited reports
     * the state afterwards.
     */
    void init(Context context, Runnable onReady);

    int getType();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Mirrors the activity's own result hook, so an implementation can pick out the requestCode it
     * started.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void askPeopleForSomething(int command, String[] packageNames, String className, String action, ConfigSourceCallback callback);

    void logout();

    void setUserInfo(HashMap<String, String> values);

    void share(HashMap<String, String> share, ConfigSourceCallback callback);

    void invite(HashMap<String, String> invite, ConfigSourceCallback callback);

    /**
     * Returns a boxed Boolean, so callers must allow for null as well as true and false.
     */
    Boolean inviteEnable();

    void openApplication();

    void login(ConfigSourceCallback callback);

    /**
     * Same as login(callback) with an extra loginType choosing the kind of login.
     */
    void login(int loginType, ConfigSourceCallback callback);

    void updateUserInfo(ConfigSourceCallback callback);

    /**
     * Adds an updateType to the one-argument form.
     */
    void updateUserInfo(ConfigSourceCallback callback, int updateType);

    void openWxCustomer(String openId, String data, ConfigSourceCallback callback);

    void launchMiniProgram(String primaryId, String secondaryId);

    ConfigSource getUserInfo();

    ConfigSource getLoginResult();

    boolean isSupportSocialAgent();

    boolean isInited();

    boolean isLogined();
}
