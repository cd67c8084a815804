/*
 * Static one-line forwards from app code to the shared analytics dispatcher, covering custom
 * events, page timing, level progress, profile sign-in and sign-out, payments, purchases, item use
 * and bonuses. Event calls take the current activity from the activity provider as context. Unlike
 * EventTracker, nothing here catches exceptions, so dispatcher failures reach the caller.
 */
package com.milevio;

import com.evtelin.dispatch.AnalyticsDispatcher;

import ads.sdk.core.base.context.ActivityProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class StatsReporter {

    public static void reportLevelFail(String levelId, String levelName) {
        AnalyticsDispatcher.getInstance().failLevel(levelId, levelName);
    }

    public static void signInProfile(String userId) {
        AnalyticsDispatcher.getInstance().profileSignIn(userId);
    }

    /**
     * Despite their names, both ignored parameters are still forwarded unchanged to the
     * dispatcher.
     */
    public static void reportPayment(double amount, String ignore1, int type, double earned, int ignore2) {
        AnalyticsDispatcher.getInstance().pay(amount, ignore1, type, earned, ignore2);
    }

    /**
     * Only the map's keys are forwarded, as a list in the map's iteration order, and its values
     * are discarded. A null map throws NullPointerException before the dispatcher is reached.
     */
    public static void reportFirstLaunch(HashMap<String, String> params) {
        Set<String> keySet = params.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keySet);
        AnalyticsDispatcher.getInstance().setFirstLaunchEvent(
                ActivityProvider.getInstance().getCurrentActivity(), list);
    }

    public static void signOutProfile() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    public static void reportBonus(double amount, int type) {
        AnalyticsDispatcher.getInstance().bonus(amount, type);
    }

    /**
     * Context here is the current activity, where EventTracker sends the application instead.
     */
    public static void reportEventWithParams(String eventName, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getCurrentActivity(), eventName, params);
    }

    /**
     * The integer value travels alongside the parameter map in a separate argument.
     */
    public static void reportEventValue(String page, HashMap<String, String> params, int eventValue) {
        AnalyticsDispatcher.getInstance().eventValue(ActivityProvider.getInstance().getCurrentActivity(), page, params, eventValue);
    }

    public static void startPageView(String pageName) {
        AnalyticsDispatcher.getInstance().onPageStart(pageName);
    }

    /**
     * Two-argument form of the sign-in used by signInProfile, adding the provider string.
     */
    public static void signInProfileWithId(String profileId, String provider) {
        AnalyticsDispatcher.getInstance().profileSignIn(profileId, provider);
    }

    public static void reportPurchase(String itemId, int quantity, double price) {
        AnalyticsDispatcher.getInstance().buy(itemId, quantity, price);
    }

    /**
     * Three-argument pay overload, distinct from the five-argument form used by reportPayment.
     */
    public static void reportPaymentAmount(double money, double earned, int items) {
        AnalyticsDispatcher.getInstance().pay(money, earned, items);
    }

    public static void endPageView(String pageName) {
        AnalyticsDispatcher.getInstance().onPageEnd(pageName);
    }

    public static void reportItemUse(String itemId, int quantity, double value) {
        AnalyticsDispatcher.getInstance().use(itemId, quantity, value);
    }

    public static void setLevel(int level) {
        AnalyticsDispatcher.getInstance().setPlayerLevel(level);
    }

    public static void reportSimpleEvent(String eventName) {
        AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getCurrentActivity(), eventName);
    }

    public static void startLevel2(String levelId) {
        AnalyticsDispatcher.getInstance().startLevel(levelId);
    }

    /**
     * Four-argument bonus overload naming an item, unlike reportBonus, which sends only an amount
     * and type.
     */
    public static void reportBonusItem(String itemId, int quantity, double value, int type) {
        AnalyticsDispatcher.getInstance().bonus(itemId, quantity, value, type);
    }

    public static void finishLevel2(String levelId, String levelName) {
        AnalyticsDispatcher.getInstance().finishLevel(levelId, levelName);
    }

    /**
     * The second string goes through the dispatcher's three-argument event overload rather than
     * inside a parameter map.
     */
    public static void reportEventWithValue(String page, String subPage) {
        AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getCurrentActivity(), page, subPage);
    }

}
