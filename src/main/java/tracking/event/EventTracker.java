/*
 * Evaluates configured rules against incoming tracking events and reports groups of rules once
 * they are finished. reportEvent is the entry point: it filters event names, adds a time value to
 * a stored total, starts a 5-second timer that re-enters reportEvent, and passes every rule of
 * every configured group to processEvent. processEvent hands each rule to the type handlers, which
 * check the rule's type, match event names or channels, update counters persisted in MmkvStore and
 * mark the rule through markRuleStatus or markRuleFailure. When isGroupFinished holds for a group,
 * handleRefresh notifies the listeners, uploads the group in the background and resets per-entry
 * counters. Usage-time fields are in seconds and only grow after loadState has run.
 */
package tracking.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.evtelin.adapter.TrackingAdapter;

import app.analytics.AnalyticsManager;
import app.sdk.analytics.event.config.Group;
import app.sync.callback.event.MessageCallback;
import app.sdk.analytics.event.config.Group.ConfigRule;
import app.task.http.HttpClientManager;
import app.task.http.HttpResponse;
import app.task.thread.ThreadPoolManager;
import app.asset.loader.HexStringUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that keeps the usage-time counters in memory, while the rule counters live in
 * MmkvStore under keys built from a fixed prefix plus the rule's name, key or event id, so those
 * counters survive restarts.
 */
public class EventTracker {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static EventTracker instance;
    /**
     * Calls reportEvent every five seconds once startTimer has run; null until then.
     */
    public Timer timer;
    /**
     * Makes startTimer schedule the timer at most once per instance.
     */
    public boolean isStart = false;
    /**
     * Receives onComplete when handleRefresh sees success, or when a finished group's id equals
     * one fixed value.
     */
    public CompleteCallback listener;

    /**
     * Receives a fixed message on success, and the group id of each finished group, from
     * handleRefresh.
     */
    public MessageCallback reportListener;

    /**
     * Seconds of use summed across sessions; loaded and saved through MmkvStore and compared with
     * rule limits for duration type 1.
     */
    public long totalUseTime = 0;
    /**
     * Seconds added only while the stored date equals today (see isDateChanged); compared with
     * rule limits for duration type 2.
     */
    public long loginUseTime = 0;
    /**
     * 启动时长
     */
    public long startUseTime = 0;
    /**
     * 当天使用时长
     */
    public long todayUseTime = 0;

    /**
     * Epoch seconds of the last updateUseTime or loadState call. A value of 0 means loadState has
     * not run, and updateUseTime then does nothing.
     */
    public long lastActiveTime = 0;

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void setListener(CompleteCallback listener) {
        this.listener = listener;
    }

    public void setReportListener(MessageCallback reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Returns true when the stored date string equals today's formatted date, so true means the
     * date has not changed since it was stored. A missing value reads as empty and gives false.
     */
    public final boolean isDateChanged() {
        String lastDate = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 70), "");
        String currentDate = getCurrentDateString();
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 180) + lastDate + Base64DecryptUtils.decrypt(new byte[]{}, 21) + currentDate;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 211), message);
        return lastDate.equals(currentDate);
    }

    /**
     * Measures the milliseconds since the timestamp stored under cacheKey and returns true while
     * at most 24 hours have passed. An absent timestamp reads as 0, so the elapsed time spans the
     * whole epoch and the result is false.
     */
    public final boolean checkExpiry(String cacheKey) {
        long current = System.currentTimeMillis() - MmkvStore.getLong(cacheKey, 0L);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 160) + current;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 159), message);
        // Example: a timestamp stored at 10:00 yesterday, checked at 09:00 today, gives 23 hours,
        // which is within 86,400,000 ms, so the result is true.
        return current <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Handles type 5 rules by deriving a channel kind and a channel name from the event name.
     * Returns true when the rule is not type 5, when no channel name can be derived, or after the
     * rule is marked. Returns false on a channel mismatch or a failed count and sampling check.
     */
    public final boolean handleTypeFive(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        int type = configRule.getType();
        String key = configRule.getKey();
        String message;
        String tag;
        if (5 == type) {
            int eventType;
            String channelName = "";
            // The first fixed substring found picks channel kind 2, 3 or 1, and the channel name
            // is the event name with a fixed text removed. With no match the kind is 0 and the
            // name stays empty.
            if (eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                eventType = 2;
                String iStr = Base64DecryptUtils.decrypt(new byte[]{}, 208);
                channelName = eventName.replace(iStr, "");
            } else if (eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                eventType = 3;
                String iStr = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                channelName = eventName.replace(iStr, "");
            } else if (eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                channelName = eventName.replace(Base64DecryptUtils.decrypt(new byte[]{}, 11), "");
                eventType = 1;
            } else {
                eventType = 0;
            }
            // An empty name skips matching and falls through to the true result. This includes the
            // case where the replacement removed the whole event name.
            if (!TextUtils.isEmpty(channelName)) {
                String ruleName = configRule.getName();
                int channelIndex = configRule.getChannelType();
                String channel = configRule.getChannelName();
                String channelMessage = HexDecryptUtils.decrypt(new byte[]{}, 86) + channelName + Base64DecryptUtils.decrypt(new byte[]{}, 174)
                        + channel + HexDecryptUtils.decrypt(new byte[]{}, 0)
                        + eventType + Base64DecryptUtils.decrypt(new byte[]{}, 141) + channelIndex;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 170), channelMessage);
                // Both values must agree with the rule: the kind with the rule's channel type, and
                // the name, ignoring case, with the rule's channel name.
                boolean isChannelMatched = eventType == channelIndex && channelName.equalsIgnoreCase(channel);
                if (!isChannelMatched) {
                    return false;
                }
                String action = configRule.getAction();
                // Runs checkCountLimit and then checkSamplingRate. The count is bumped even when
                // sampling then fails.
                boolean isCountAndRateOk = passesCountAndRateCheck(configRule, eventName, params);
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 96) + isCountAndRateOk;
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 241), logMessage);
                if (!isCountAndRateOk) {
                    String failureStr = Base64DecryptUtils.decrypt(new byte[]{}, 70) + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 117) + key;
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 63), failureStr);
                    return false;
                }
                // One fixed action value marks the rule through markRuleStatus. Any other action,
                // null included, goes to markRuleFailure.
                if (HexDecryptUtils.decrypt(new byte[]{}, 97).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
                message = HexDecryptUtils.decrypt(new byte[]{}, 211) + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 207)
                        + key + Base64DecryptUtils.decrypt(new byte[]{}, 153) + action;
                tag = HexDecryptUtils.decrypt(new byte[]{}, 229);
            } else {
                // Reached when no channel name came out of the event name; the rule is not
                // evaluated and true is returned.
                message = Base64DecryptUtils.decrypt(new byte[]{}, 241) + key + Base64DecryptUtils.decrypt(new byte[]{}, 80);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 224);
            }
        } else {
            // Rules of any other type pass through as true, with only a log line.
            message = HexDecryptUtils.decrypt(new byte[]{}, 163) + key + HexDecryptUtils.decrypt(new byte[]{}, 194);
            tag = Base64DecryptUtils.decrypt(new byte[]{}, 194);
        }
        LogUtils.logInfo(tag, message);
        return true;
    }

    /**
     * Applies type 7 rules only to one fixed event name that comes with a parameter map. For any
     * other event, a null map or another rule type it returns true without touching counters.
     */
    public final boolean handleTypeSeven(ConfigRule configRule, String eventName, HashMap<String, String> map) {
        if (!eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200)) || map == null) {
            return true;
        }

        int type = configRule.getType();
        String key = configRule.getKey();
        String ruleName = configRule.getName();
        if (7 == type) {
            String action = configRule.getAction();
            // Runs the channel, count-limit and sampling checks in that order, stopping at the
            // first failure.
            boolean passed = checkBothConditions(configRule, eventName, map);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                    HexDecryptUtils.decrypt(new byte[]{}, 103) + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 123)
                            + type + Base64DecryptUtils.decrypt(new byte[]{}, 99) + key + HexDecryptUtils.decrypt(new byte[]{}, 153)
                            + passed);
            if (passed) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 65).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 164),
                        HexDecryptUtils.decrypt(new byte[]{}, 73)
                                + ruleName
                                + HexDecryptUtils.decrypt(new byte[]{}, 87)
                                + key
                );
                return true;
            } else {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 200)
                        + ruleName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 84)
                        + key
                );
            }
            // Reached only when the checks failed, so false here means the type 7 rule was tried
            // and not met.
            return false;
        }
        return true;
    }

    /**
     * A type 4 rule matches when its event name equals the incoming one, ignoring case; the count
     * and sampling checks must then pass. Returns true for other types and after marking, and
     * false on a name mismatch or a failed check. Params are not read, so this handler also works
     * for the timer's calls without parameters.
     */
    public final boolean handleTypeFour(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        int type = configRule.getType();
        if (4 == type) {
            String targetEventName = configRule.getEventName();
            String key = configRule.getKey();
            String ruleName = configRule.getName();
            boolean isSame = targetEventName.equalsIgnoreCase(eventName);
            if (isSame) {
                // Count limit first, then sampling; a failed count skips the sampling draw.
                boolean passed = passesCountAndRate(configRule, eventName, params);
                String message = HexDecryptUtils.decrypt(new byte[]{}, 127) + ruleName
                        + HexDecryptUtils.decrypt(new byte[]{}, 157) + key + Base64DecryptUtils.decrypt(new byte[]{}, 24) + targetEventName + Base64DecryptUtils.decrypt(new byte[]{}, 57) + passed;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 208), message);
                if (!passed) {
                    String failureMessage = HexDecryptUtils.decrypt(new byte[]{}, 169) + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 196) + key;
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 201), failureMessage);
                    return false;
                }
                String action = configRule.getAction();
                // A fixed action value selects markRuleStatus; every other value, null included,
                // selects markRuleFailure.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 72).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
                String successMessage = Base64DecryptUtils.decrypt(new byte[]{}, 83) + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 68) + key;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 29), successMessage);
                return true;
            }
            // A differing event name is logged with the rule's target name and yields false.
            String mismatchMessage = HexDecryptUtils.decrypt(new byte[]{}, 63) + targetEventName;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 20), mismatchMessage);
            return false;
        }
        return true;
    }

    /**
     * Decides type 2 rules by a counting mode from 1 to 4, taken from the rule's event id. An int
     * parsed from params is compared with the rule's minimum count, limit or both, and any other
     * mode returns false. The parameter must hold a decimal integer, otherwise Integer.parseInt
     * throws.
     */
    public final boolean checkByEventType(int type, ConfigRule configRule, HashMap<String, String> params) {
        int minValueFromParams = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 61)));
        String dayCountKey = Base64DecryptUtils.decrypt(new byte[]{}, 141) + configRule.getName();
        // Counted on every call, whatever the mode, under a key built from the rule name; only
        // mode 3 reads the result.
        int dailyCount = incrementAndSaveInt(dayCountKey, 0);
        switch (type) {
            case 1:
                // Mode 1 counts consecutive qualifying values: each value at or above the minimum
                // increments a per-rule counter, and the rule passes once the counter reaches the
                // limit. Example: with limit 3 and minimum 4, values 5, 6 and 7 give 1, 2 and 3,
                // and the third call passes.
                String addKey = HexDecryptUtils.decrypt(new byte[]{}, 205) + configRule.getName() + configRule.getKey();
                if (minValueFromParams >= configRule.getMinCount()) {
                    if (incrementAndSaveInt(addKey, 0) >= configRule.getLimit()) {
                        return true;
                    }
                } else {
                    // A value below the minimum stores -1, so the next qualifying value brings the
                    // counter to 0 and the run starts over.
                    putIntValue(addKey, -1);
                }
                break;
            case 2:
                // Mode 2 counts qualifying values without any reset. The && means the counter only
                // grows when the value meets the minimum.
                String totalKey = Base64DecryptUtils.decrypt(new byte[]{}, 247) + configRule.getName() + configRule.getKey();
                if (minValueFromParams >= configRule.getMinCount() && incrementAndSaveInt(totalKey, 0) >= configRule.getLimit()) {
                    return true;
                }
                break;
            case 3:
                // ratio of the accumulated value to the limit, while the daily count is within the limit
                if (dailyCount <= configRule.getLimit()
                        && getAndIncrementCount(Base64DecryptUtils.decrypt(new byte[]{}, 93) + configRule.getEventId() + configRule.getKey(), minValueFromParams, 0) * 1.0F / configRule.getLimit()
                        >= configRule.getMinCount()) {
                    // Example: with limit 10, an accumulated sum of 25 after adding this value
                    // gives 2.5, which passes a minimum of 2. Because of short-circuiting, the sum
                    // is only updated while the daily count is at most 10.
                    return true;
                }
                break;
            case 4:
                // Mode 4 sums the values per event id and rule key and passes once the sum reaches
                // the minimum. Example: 3 + 4 + 5 = 12 passes a minimum of 10 on the third call.
                String key = HexDecryptUtils.decrypt(new byte[]{}, 183) + configRule.getEventId() + configRule.getKey();
                if (getAndIncrementCount(key, minValueFromParams, 0) >= configRule.getMinCount()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Type 6 rules add an integer from params to a running sum per rule key. Once that sum reaches
     * the minimum count, the channel, count and sampling checks run. Events rejected by
     * isValidEventName return true untouched.
     */
    public final boolean handleTypeSix(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        if (!isValidEventName(eventName, params) || params == null) {
            return true;
        }
        int type = configRule.getType();
        String key = configRule.getKey();
        String ruleName = configRule.getName();
        String resultMessage;
        String resultTag;
        // If the expected parameter is missing, or the rule is of another type, the else branch
        // logs and returns true.
        if (6 == type && params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 77))) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 245) + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 195) + key;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 118), message);
            String valueStr = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            // The value is parsed as a decimal int; a missing or malformed value makes parseInt
            // throw out of the handler.
            int changeValue = Integer.parseInt(valueStr);
            // Adds the value to the running sum stored under a prefix plus the rule key; negative
            // values lower the sum. Example: with minimum 10, values 4 then 7 give sums of 4
            // (return false) and 11 (carry on to the checks).
            int count = getAndIncrementCount(Base64DecryptUtils.decrypt(new byte[]{}, 30) + configRule.getKey(), changeValue, 0);
            int minCount = configRule.getMinCount();
            String countMessage = HexDecryptUtils.decrypt(new byte[]{}, 215) + count + Base64DecryptUtils.decrypt(new byte[]{}, 20) + minCount;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165), countMessage);
            if (count < minCount) {
                String belowMinMessage = HexDecryptUtils.decrypt(new byte[]{}, 160) + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 150) + key;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 60), belowMinMessage);
                return false;
            }
            String action = configRule.getAction();
            // Channel, count limit and sampling, in that order; the count only grows when the
            // channel matched.
            boolean passed = checkAllConditions(configRule, eventName, params);
            String checkMessage = HexDecryptUtils.decrypt(new byte[]{}, 203) + ruleName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 140) + key
                    + Base64DecryptUtils.decrypt(new byte[]{}, 211) + action
                    + HexDecryptUtils.decrypt(new byte[]{}, 98) + passed;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 97), checkMessage);
            if (!passed) {
                String failureMessage = Base64DecryptUtils.decrypt(new byte[]{}, 189)
                        + ruleName
                        + HexDecryptUtils.decrypt(new byte[]{}, 82) + key;
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 149), failureMessage);
                return false;
            }
            // A fixed action value marks success through markRuleStatus; otherwise markRuleFailure
            // is used.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 64).equals(action)) {
                configRule.markRuleStatus(key, configRule);
            } else {
                configRule.markRuleFailure(key, configRule);
            }
            resultMessage = HexDecryptUtils.decrypt(new byte[]{}, 124) + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 237) + key;
            resultTag = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        } else {
            resultMessage = Base64DecryptUtils.decrypt(new byte[]{}, 180) + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 174) + key;
            resultTag = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        }
        LogUtils.logInfo(resultTag, resultMessage);
        return true;
    }

    /**
     * Type 3 rules compare the channel kind parsed from params with the rule's channel, where a
     * rule channel of 0 accepts any kind, and then run the channel, count and sampling checks.
     * Returns true for other types, for events rejected by isValidEventName and after marking, and
     * false otherwise.
     */
    public final boolean handleTypeThree(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        if (!isValidEventName(eventName, params) || params == null) {
            return true;
        }
        int type = configRule.getType();
        String key = configRule.getKey();
        String ruleName = configRule.getName();
        int channel = configRule.getChannel();
        // parseEventType runs before the type test, so the kind parameter is read for every
        // accepted event whatever the rule's type.
        int eventType = parseEventType(params);
        if (3 == type) {
            String resultMessage;
            String resultTag;
            // Example: rule channel 2 with parsed kind 3 fails here without counting anything;
            // channel 0 or 3 goes on to the checks.
            if (channel != 0 && channel != eventType) {
                resultMessage = Base64DecryptUtils.decrypt(new byte[]{}, 59) + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 254) + key;
                resultTag = Base64DecryptUtils.decrypt(new byte[]{}, 58);
            } else {
                String action = configRule.getAction();
                boolean passed = checkFullConditions(configRule, eventName, params);
                String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 55) + ruleName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 7) + key
                        + Base64DecryptUtils.decrypt(new byte[]{}, 92) + type
                        + HexDecryptUtils.decrypt(new byte[]{}, 125) + eventType
                        + HexDecryptUtils.decrypt(new byte[]{}, 6) + channel
                        + HexDecryptUtils.decrypt(new byte[]{}, 234) + passed;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 110), logMessage);
                if (passed) {
                    // One fixed action value selects markRuleStatus; anything else selects
                    // markRuleFailure.
                    if (HexDecryptUtils.decrypt(new byte[]{}, 43).equals(action)) {
                        configRule.markRuleStatus(key, configRule);
                    } else {
                        configRule.markRuleFailure(key, configRule);
                    }
                    String successMessage = Base64DecryptUtils.decrypt(new byte[]{}, 207) + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 51) + key;
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 100), successMessage);
                    return true;
                }
                resultMessage = HexDecryptUtils.decrypt(new byte[]{}, 144) + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 33) + key;
                resultTag = Base64DecryptUtils.decrypt(new byte[]{}, 182);
            }
            LogUtils.logInfo(resultTag, resultMessage);
            return false;
        } else {
            // Rules of other types are logged and pass through as true.
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 210));
            return true;
        }
    }

    /**
     * Type 2 rules need a non-zero event id, a channel equal to the parsed kind, and a fixed code
     * parameter; missing any of these returns true without counting. Otherwise checkByEventType
     * decides, and a pass is followed by the channel and sampling checks before the rule is
     * marked.
     */
    public final boolean handleTypeTwo(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        if (!isValidEventName(eventName, params) || params == null) {
            return true;
        }
        int type = configRule.getType();
        String key = configRule.getKey();
        String ruleName = configRule.getName();
        if (type == 2) {
            int eventId = configRule.getEventId();
            int eventType = parseEventType(params);
            boolean hasEventCode = params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 191));
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 124) + ruleName
                    + HexDecryptUtils.decrypt(new byte[]{}, 186) + key
                    + HexDecryptUtils.decrypt(new byte[]{}, 233) + eventId
                    + HexDecryptUtils.decrypt(new byte[]{}, 133) + eventType
                    + HexDecryptUtils.decrypt(new byte[]{}, 220) + hasEventCode;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 195), message);
            // An event id of 0 is treated as unset. Skipping here returns true, so a rule whose
            // setup does not fit counts as not applicable rather than failed.
            if (eventId == 0 || configRule.getChannel() != eventType || !hasEventCode) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 58));
                return true;
            }
            // The rule's event id doubles as the counting mode, 1 to 4, in checkByEventType.
            boolean result = checkByEventType(eventId, configRule, params);
            if (result) {
                String action = configRule.getAction();
                boolean passedRateLimit = passesRateAndLimit(configRule, eventName, params);
                String checkRateMessage = Base64DecryptUtils.decrypt(new byte[]{}, 119) + result
                        + Base64DecryptUtils.decrypt(new byte[]{}, 179) + ruleName
                        + Base64DecryptUtils.decrypt(new byte[]{}, 80) + key
                        + Base64DecryptUtils.decrypt(new byte[]{}, 156) + passedRateLimit;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 98), checkRateMessage);
                if (passedRateLimit) {
                    if (HexDecryptUtils.decrypt(new byte[]{}, 0).equals(action)) {
                        configRule.markRuleStatus(key, configRule);
                    } else {
                        configRule.markRuleFailure(key, configRule);
                    }

                    String successMessage = HexDecryptUtils.decrypt(new byte[]{}, 178)
                            + ruleName + Base64DecryptUtils.decrypt(new byte[]{}, 254)
                            + key;
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 82), successMessage);
                    return true;
                } else {
                    String failureMessage = Base64DecryptUtils.decrypt(new byte[]{}, 68)
                            + ruleName + HexDecryptUtils.decrypt(new byte[]{}, 96)
                            + key;
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 29), failureMessage);
                }
            }
            // Reached when the counting step or the later channel and sampling checks failed.
            return false;
        }
        return true;
    }

    /**
     * Type 1 rules compare one of the usage-time counters, chosen by the rule's duration type,
     * with the rule's limit in seconds. The rule is marked when sampling also passes. Nothing is
     * returned; the outcome is only logged.
     */
    public final void handleTypeOne(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        boolean isMatch = false;
        if (1 == configRule.getType()) {

            // Adds the seconds since the last call to the counters first, so the comparisons below
            // see current values.
            updateUseTime();

            int time = configRule.getLimit();
            int useTimeType = configRule.getDurationType();
            String key = configRule.getKey();
            String action = configRule.getAction();
            // Sampling runs before the duration checks, so its first-time record is written even
            // when no duration type matches.
            boolean checkSample = checkSamplingRate(configRule, params);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 213) + key
                    + Base64DecryptUtils.decrypt(new byte[]{}, 41) + action
                    + HexDecryptUtils.decrypt(new byte[]{}, 252) + useTimeType
                    + HexDecryptUtils.decrypt(new byte[]{}, 56) + time;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 160), message);
            String useTimeMessage = HexDecryptUtils.decrypt(new byte[]{}, 125) + totalUseTime + HexDecryptUtils.decrypt(new byte[]{}, 185) + loginUseTime
                    + Base64DecryptUtils.decrypt(new byte[]{}, 62) + startUseTime + Base64DecryptUtils.decrypt(new byte[]{}, 57) + todayUseTime + Base64DecryptUtils.decrypt(new byte[]{}, 212) + checkSample;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 178), useTimeMessage);
            // Duration type 1 uses totalUseTime. Type 2 needs the stored date to equal today and
            // uses loginUseTime. Type 3 uses startUseTime from this process, and type 4 uses
            // todayUseTime with a strict greater-than. Example: with limit 600, totalUseTime 600
            // matches type 1, but todayUseTime 600 does not match type 4.
            if (useTimeType == 1 && totalUseTime >= time && checkSample) {
                isMatch = true;
                if (Base64DecryptUtils.decrypt(new byte[]{}, 20).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
            } else if (useTimeType == 2 && isDateChanged() && loginUseTime >= time && checkSample) {
                isMatch = true;
                if (Base64DecryptUtils.decrypt(new byte[]{}, 206).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
            } else if (useTimeType == 3 && startUseTime >= time && checkSample) {
                isMatch = true;
                if (Base64DecryptUtils.decrypt(new byte[]{}, 66).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
            } else if (useTimeType == 4 && todayUseTime > time && checkSample) {
                isMatch = true;
                if (Base64DecryptUtils.decrypt(new byte[]{}, 174).equals(action)) {
                    configRule.markRuleStatus(key, configRule);
                } else {
                    configRule.markRuleFailure(key, configRule);
                }
            }
            String matchMessage = Base64DecryptUtils.decrypt(new byte[]{}, 243) + isMatch;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 73), matchMessage);
        }
    }

    /**
     * Picks the expected event name from a params value: if the value contains a fixed substring,
     * one name is required, otherwise another. Null params or an empty value give false.
     */
    public final boolean isValidEventName(String eventName, HashMap<String, String> params) {
        if (params == null) {
            return false;
        }
        String value = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 222));
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
            return eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 144));
        }
        return eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 175));
    }

    /**
     * Formats the current time with a fixed pattern and Locale.CHINA. isDateChanged compares this
     * output with the stored string, so both sides depend on the same pattern.
     */
    public final String getCurrentDateString() {
        return new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 47), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    /**
     * reportEvent calls this with isSuccess false and a finished group. A non-zero active flag
     * stops everything. On success it stores a flag and notifies both listeners. Otherwise it
     * reports the group id, uploads the group, and for each rule resets the counters of the
     * entries in the second and fourth maps and marks them started or ended.
     */
    public void handleRefresh(boolean isSuccess, Group group) {
        int open = AnalyticsManager.getInstance().getActiveFlag();
        // Any non-zero flag returns before listeners, upload or resets.
        if (open != 0) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 220) + open + HexDecryptUtils.decrypt(new byte[]{}, 194);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 150), message);
            return;
        }

        if (isSuccess) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 99) + isSuccess;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 151), message);
            if (reportListener != null) {
                // The flag is stored only when reportListener is set.
                MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 200), true);
                reportListener.onMessage(HexDecryptUtils.decrypt(new byte[]{}, 97));
            }

            if (listener != null) {
                listener.onComplete();
            }

            return;
        }

        // The failure path needs a group; a null group returns silently.
        if (group == null) {
            return;
        }

        List<ConfigRule> arr = group.getRules();

        if (reportListener != null) {
            String failure = group.getGroupId();
            String message = HexDecryptUtils.decrypt(new byte[]{}, 176) + failure;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 1), message);
            reportListener.onMessage(failure);
            // On this path onComplete fires only when the group id equals one fixed value.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 212).equals(failure) && listener != null) {
                listener.onComplete();
            }
        }

        // reportTask hands the upload to the thread pool and returns at once, so the resets below
        // run before any response arrives.
        reportTask(group);

        for (ConfigRule configRule : arr) {
            ConcurrentHashMap<String, ConfigRule> secondMap = configRule.getSecondMap();
            if (secondMap != null && secondMap.size() > 0) {
                Set<String> set = secondMap.keySet();
                for (String key : set) {
                    ConfigRule rule = secondMap.get(key);
                    String name = rule.getName();
                    String ruleKey = rule.getKey();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 100).equals(name)) {
                        MmkvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 28), true);
                    }
                    String localKey = HexDecryptUtils.decrypt(new byte[]{}, 193) + name + ruleKey;
                    // Zeroes the counter for this entry's name and key, so counting for it starts
                    // afresh.
                    putIntValue(localKey, 0);
                    // Marks the outer rule with the entry's map key.
                    configRule.markStarted(key);
                    String startKey = HexDecryptUtils.decrypt(new byte[]{}, 125) + name + ruleKey;
                    // Trigger types 1, 2 and 5 are the same types whose sampling check in
                    // checkSamplingRate requires a stored start value of 0. For them, this stores
                    // 1 under a key built from the entry's name and key.
                    if (1 == configRule.getTriggerType() || 2 == configRule.getTriggerType() || 5 == configRule.getTriggerType()) {
                        MmkvStore.putInt(startKey, 1);
                    }
                }
            }

            ConcurrentHashMap<String, ConfigRule> fourthMap = configRule.getFourthMap();
            if (fourthMap != null && fourthMap.size() > 0) {
                Set<String> set = fourthMap.keySet();
                for (String key : set) {
                    ConfigRule rule = fourthMap.get(key);
                    String name = rule.getName();
                    String ruleKey = rule.getKey();
                    if (HexDecryptUtils.decrypt(new byte[]{}, 33).equals(name)) {
                        MmkvStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 93), true);
                    }
                    String localKey = Base64DecryptUtils.decrypt(new byte[]{}, 243) + name + ruleKey;
                    putIntValue(localKey, 0);
                    // Follows the same pattern as the second map, but marks the entry as ended.
                    configRule.markEnded(key);
                    String endKey = HexDecryptUtils.decrypt(new byte[]{}, 13) + name + ruleKey;
                    if (1 == configRule.getTriggerType() || 2 == configRule.getTriggerType() || 5 == configRule.getTriggerType()) {
                        MmkvStore.putInt(endKey, 1);
                    }
                }
            }

        }

    }

    /**
     * Runs every type handler on one rule in a fixed order: three, two, six, seven, five, four,
     * then one. Each handler checks the rule type itself, so only the handler whose number equals
     * the rule's type updates counters or marks the rule. The returned flags are only logged.
     */
    public void processEvent(String eventName, HashMap<String, String> params, ConfigRule configRule) {

        boolean isEventNameMatch = handleTypeThree(configRule, eventName, params);

        boolean isInterval = handleTypeTwo(configRule, eventName, params);

        boolean isEventCodeMatch = handleTypeSix(configRule, eventName, params);

        boolean isActiveCount = handleTypeSeven(configRule, eventName, params);

        boolean isWakeupCount = handleTypeFive(configRule, eventName, params);

        boolean isValueCountMatch = handleTypeFour(configRule, eventName, params);

        handleTypeOne(configRule, eventName, params);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 54) + isEventNameMatch + HexDecryptUtils.decrypt(new byte[]{}, 122) + isInterval + Base64DecryptUtils.decrypt(new byte[]{}, 160) + isEventCodeMatch + Base64DecryptUtils.decrypt(new byte[]{}, 211) + isWakeupCount + Base64DecryptUtils.decrypt(new byte[]{}, 33) + isValueCountMatch + Base64DecryptUtils.decrypt(new byte[]{}, 207) + isActiveCount;
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 92), message);

    }

    /**
     * Channel check, then sampling. The && stops at the first failure, so sampling's first-time
     * record is skipped when the channel differs.
     */
    public final boolean passesRateAndLimit(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        return checkChannelMatch(configRule, eventName, params) && checkSamplingRate(configRule, params);

    }

    /**
     * Count limit, then sampling. The count is incremented even if sampling fails, and a failed
     * count skips sampling.
     */
    public final boolean passesCountAndRateCheck(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        return checkCountLimit(configRule, eventName, params) && checkSamplingRate(configRule, params);
    }

    /**
     * Same two checks as passesCountAndRateCheck, used here for type 4 rules.
     */
    public final boolean passesCountAndRate(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        return checkCountLimit(configRule, eventName, params) && checkSamplingRate(configRule, params);
    }

    /**
     * Channel, count and sampling in order, stopping at the first failure, so the count only grows
     * when the channel matched; used by type 3 rules.
     */
    public final boolean checkFullConditions(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        return checkChannelMatch(configRule, eventName, params) && checkCountLimit(configRule, eventName, params) && checkSamplingRate(configRule, params);
    }

    /**
     * Same three checks as checkFullConditions; used by type 7 rules.
     */
    public final boolean checkBothConditions(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        return checkChannelMatch(configRule, eventName, params) && checkCountLimit(configRule, eventName, params) && checkSamplingRate(configRule, params);

    }

    /**
     * Same three checks again; used by type 6 rules once their running sum has reached the
     * minimum.
     */
    public final boolean checkAllConditions(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        return checkChannelMatch(configRule, eventName, params) && checkCountLimit(configRule, eventName, params) && checkSamplingRate(configRule, params);
    }

    /**
     * Passes unless the event carries a channel and the rule has a non-empty channel other than
     * one fixed value; in that case the two must be equal, case-sensitively. Every caller reaches
     * this only after confirming params is non-null, which params.get needs.
     */
    public final boolean checkChannelMatch(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        boolean isResult = true;

        String key = configRule.getKey();
        String channel = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        String ruleChannel = configRule.getRuleChannel();

        if (!TextUtils.isEmpty(channel) && !ruleChannel.equals(Base64DecryptUtils.decrypt(new byte[]{}, 128)) && !TextUtils.isEmpty(ruleChannel)) {
            String info = HexDecryptUtils.decrypt(new byte[]{}, 240) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 113) + key + Base64DecryptUtils.decrypt(new byte[]{}, 138) + ruleChannel + HexDecryptUtils.decrypt(new byte[]{}, 30) + channel;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 195), info);
            if (channel.equals(ruleChannel)) {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 129));
            } else {
                isResult = false;
                String channelMismatchInfo = Base64DecryptUtils.decrypt(new byte[]{}, 239) + key;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 30), channelMismatchInfo);
            }
        }

        return isResult;
    }

    /**
     * Samples the rule by its rate; the trigger type decides which stored first-time and start flags also count.
     */
    public boolean checkSamplingRate(ConfigRule configRule, HashMap<String, String> params) {
        // Rates outside 1 to 99 become 100, so 0, negative values and values of 100 or more all
        // let every random draw pass.
        int samplingRate = configRule.getSamplingRate();
        if (samplingRate <= 0 || samplingRate >= 100) {
            samplingRate = 100;
        }
        // The draw is uniform in [0, 100). With rate 30 it passes when it is at most 30, on about
        // 30 percent of calls.
        double randomSample = Math.random() * 100.0;

        int type = configRule.getTriggerType();
        String key = configRule.getKey();
        String name = configRule.getName();
        String logKey = HexDecryptUtils.decrypt(new byte[]{}, 56) + name + key;
        // Records the first-seen time for trigger types 5 and 6 before checkExpiry reads it, so
        // the first call of such a rule falls inside the 24-hour window.
        recordFirstTime(logKey, type);
        String startKey = HexDecryptUtils.decrypt(new byte[]{}, 226) + name + key;
        // An absent start value reads as 0, which trigger types 1, 2 and 5 require.
        int startValue = MmkvStore.getInt(startKey, 0);
        boolean dateChanged = isDateChanged();
        boolean isExpiryValid = checkExpiry(logKey);
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 210) + key + HexDecryptUtils.decrypt(new byte[]{}, 222) + samplingRate + HexDecryptUtils.decrypt(new byte[]{}, 34) + randomSample + Base64DecryptUtils.decrypt(new byte[]{}, 90) + type + HexDecryptUtils.decrypt(new byte[]{}, 47) + startValue + HexDecryptUtils.decrypt(new byte[]{}, 26) + dateChanged + HexDecryptUtils.decrypt(new byte[]{}, 201) + isExpiryValid;
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 197), logMessage);

        // Trigger type 1 needs the stored date to equal today and a start value of 0. Type 2 needs
        // start value 0, type 3 the date match, and type 4 only the draw. Type 5 needs the 24-hour
        // window and start value 0, and type 6 the window only. Any other trigger type fails.
        boolean isSampleValid = (1 == type && randomSample <= samplingRate && dateChanged && startValue == 0)
                || (2 == type && randomSample <= samplingRate && startValue == 0)
                || (3 == type && randomSample <= samplingRate && dateChanged)
                || (4 == type && randomSample <= samplingRate)
                || (5 == type && randomSample <= samplingRate && isExpiryValid && startValue == 0)
                || (6 == type && randomSample <= samplingRate && isExpiryValid);
        String sampleMessage = Base64DecryptUtils.decrypt(new byte[]{}, 228) + key + HexDecryptUtils.decrypt(new byte[]{}, 202) + isSampleValid;
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 98), sampleMessage);
        return isSampleValid;

    }

    /**
     * Reads, adds one and writes back; a missing key starts from defaultValue, so the first call
     * with default 0 returns 1.
     */
    public final int incrementAndSaveInt(String key, int defaultValue) {
        int newValue = MmkvStore.getInt(key, defaultValue) + 1;
        MmkvStore.putInt(key, newValue);
        return newValue;
    }

    public final void putIntValue(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    /**
     * Adds increment to the stored long; when the key is absent, defaultValue is widened to long
     * and used as the start.
     */
    public final long incrementAndSaveLong(String key, int increment, int defaultValue) {
        long newValue = MmkvStore.getLong(key, defaultValue) + increment;
        MmkvStore.putLong(key, newValue);
        return newValue;
    }

    /**
     * Adds time, not one, to the stored int and returns the new sum. Example: stored 5 with time 3
     * stores and returns 8; a negative time lowers the sum.
     */
    public final int getAndIncrementCount(String key, int time, int defaultValue) {
        int count = MmkvStore.getInt(key, defaultValue);
        count = count + time;
        MmkvStore.putInt(key, count);
        return count;
    }

    /**
     * A limit of 0 disables the check without counting. Otherwise each call increments a per-rule
     * counter and passes once the counter reaches the limit. Example: with limit 3, calls 1 and 2
     * fail and every call from the third on passes, since nothing here resets the counter.
     */
    public final boolean checkCountLimit(ConfigRule configRule, String eventName, HashMap<String, String> params) {
        boolean isResult = true;

        int limitCount = configRule.getLimit();
        if (0 == limitCount) {
            return isResult;
        }

        String name = configRule.getName();
        String key = configRule.getKey();
        int count = incrementAndSaveInt(Base64DecryptUtils.decrypt(new byte[]{}, 244) + name + key, 0);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 97) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 21) + key + HexDecryptUtils.decrypt(new byte[]{}, 253) + count
                + HexDecryptUtils.decrypt(new byte[]{}, 78) + limitCount;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 124), message);

        if (count < limitCount) {
            isResult = false;
            String info = Base64DecryptUtils.decrypt(new byte[]{}, 212) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 92) + key + Base64DecryptUtils.decrypt(new byte[]{}, 155)
                    + count + HexDecryptUtils.decrypt(new byte[]{}, 74) + limitCount;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 134), info);
        }

        return isResult;
    }

    /**
     * Stores the current time only for trigger types 5 and 6, and only while nothing non-zero is
     * stored, so later calls keep the first timestamp.
     */
    public final void recordFirstTime(String logKey, int type) {
        if ((5 == type || 6 == type) && MmkvStore.getLong(logKey, 0L) == 0L) {
            MmkvStore.putLong(logKey, System.currentTimeMillis());
        }
    }

    /**
     * Adds the seconds since lastActiveTime to the start and total counters. It adds them to
     * loginUseTime while the stored date equals today, and to todayUseTime while within a day of a
     * stored timestamp. Each changed value except startUseTime is persisted.
     */
    public final void updateUseTime() {
        // lastActiveTime stays 0 until loadState runs, so before then nothing accumulates.
        if (lastActiveTime > 0) {
            long diffTime = System.currentTimeMillis() / 1000 - lastActiveTime;
            // A zero or negative gap, such as two calls in the same second or a clock set back,
            // adds nothing but still moves the reference point below.
            if (diffTime > 0) {
                startUseTime += diffTime;
                totalUseTime += diffTime;

                MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 125), totalUseTime);

                boolean isDateChanged = isDateChanged();

                if (isDateChanged) {
                    loginUseTime += diffTime;
                    MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 20), loginUseTime);

                }

                boolean isWithinOneDay = isWithinOneDay();
                if (isWithinOneDay) {
                    todayUseTime += diffTime;
                    MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 224), todayUseTime);
                }
            }
            // Resets the reference point, so the next call only counts the seconds after this one.
            lastActiveTime = System.currentTimeMillis() / 1000;
        }
    }

    /**
     * Maps a lowercased params value to a kind from 1 to 6 by testing fixed substrings in order,
     * so the first match wins; kind 1 also requires a second substring to be absent. Returns -1
     * and logs when nothing matches. handleTypeThree and handleTypeTwo compare the kind with rule
     * channels.
     */
    public final int parseEventType(HashMap<String, String> params) {
        int eventType = -1;
        String type = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 16)).toLowerCase();

        if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 206))) {
            eventType = 2;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 133))) {
            eventType = 3;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
            eventType = 4;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 148)) && !type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
            eventType = 1;
        } else if (type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 209)) || type.contains(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
            eventType = 5;
        } else if (type.contains(HexDecryptUtils.decrypt(new byte[]{}, 145)) || type.contains(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
            eventType = 6;
        }

        if (eventType == -1) {
            String eventInfo = HexDecryptUtils.decrypt(new byte[]{}, 8) + type;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 132), eventInfo);
        }

        return eventType;
    }

    /**
     * For one fixed event name that comes with params, parses a time value as an int and adds it
     * to a stored long total; an empty or missing value is only logged. reportEvent calls this
     * before any rule is processed.
     */
    public final void handleTimeEvent(String eventName, HashMap<String, String> params) {
        if (!eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206)) || params == null) return;

        String totalTime = params.get(HexDecryptUtils.decrypt(new byte[]{}, 91));
        if (!TextUtils.isEmpty(totalTime)) {
            // A non-numeric value makes parseInt throw, and the exception propagates out of
            // reportEvent.
            int timeValue = Integer.parseInt(totalTime);
            long newTotalTime = incrementAndSaveLong(Base64DecryptUtils.decrypt(new byte[]{}, 209), timeValue, 0);
            String timeInfo = Base64DecryptUtils.decrypt(new byte[]{}, 233) + newTotalTime;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 158), timeInfo);
        } else {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 48));
        }
    }

    /**
     * The flag makes every later call return at once, and the timer is created only when none
     * exists. The task waits 5 seconds, then calls reportEvent every 5 seconds on the timer's own
     * thread, with a fixed event name and null params.
     */
    public final void startTimer() {
        if (isStart) return;
        isStart = true;
        if (timer == null) {
            timer = new Timer();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 116));
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {

                    // Null params make the params-based handlers return early. When this name
                    // passes reportEvent's filter, ticks mainly drive type 1 usage-time rules,
                    // whose updateUseTime call then adds about 5 seconds per tick.
                    reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 175), null);

                }
            };
            timer.schedule(timerTask, 5000L, 5000L);
        }
    }

    /**
     * Entry point for each tracked event. It does nothing while ConfigManager is disabled, or when
     * the name equals one of three fixed names or contains one of two fixed substrings. Otherwise
     * it records a time value, starts the timer, runs every rule of every group through
     * processEvent, and refreshes each group that isGroupFinished reports as finished.
     */
    public void reportEvent(String eventName, HashMap<String, String> params) {
        if (!ConfigManager.getInstance().enabled) {
            return;
        }
        if (!eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240)) && !eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))
                && !eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106)) && !eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 185))
                && !eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
            handleTimeEvent(eventName, params);
            CopyOnWriteArrayList<Group> groups = ConfigManager.getInstance().groups;
            // With no groups configured, the timer is not started and no rule runs, though the
            // time value has already been recorded.
            if (groups.size() > 0) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                        HexDecryptUtils.decrypt(new byte[]{}, 98));
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 145),
                        Base64DecryptUtils.decrypt(new byte[]{}, 77));
                String eventMessage = Base64DecryptUtils.decrypt(new byte[]{}, 245) + eventName;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 183), eventMessage);
                // Called on every qualifying event, but schedules the timer only once.
                startTimer();
                for (Group group : groups) {
                    List<ConfigRule> rules = group.getRules();
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 201),
                            Base64DecryptUtils.decrypt(new byte[]{}, 123));
                    String groupMessage = HexDecryptUtils.decrypt(new byte[]{}, 255) + group.getGroupId();
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0), groupMessage);
                    for (ConfigRule rule : rules) {
                        processEvent(eventName, params, rule);
                    }
                    // Checked after the group's rules have run, so a group can finish on the event
                    // that completed it. Nothing here stops a group that is still finished on
                    // later events from being refreshed again.
                    if (isGroupFinished(group)) {
                        handleRefresh(false, group);
                    }
                }
            }
        }
    }

    /**
     * Requests the built URL up to three times in the background and hands the result code to the callback;
     * any error is reported with code 204.
     */
    public final void uploadWithRetry(final String groupId, final String data, final HashMap<String, Object> params, final EventCallback callback) {
        // The work runs on a ThreadPoolManager thread, so the callback is invoked there rather
        // than on the caller's thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Up to three attempts. Each non-200 response costs one attempt and retries at
                    // once, and a 200 response ends the loop after one callback. If all three
                    // attempts fail, the callback is not called at all.
                    int retryCount = 3;
                    while (retryCount > 0) {
                        // The URL is rebuilt on each attempt, so the device values are read afresh
                        // every time.
                        String url = buildRequestUrl(groupId);
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 135),
                                Base64DecryptUtils.decrypt(new byte[]{}, 46) + groupId + Base64DecryptUtils.decrypt(new byte[]{}, 82) + url);
                        HttpResponse response = HttpClientManager.getInstance().request(url);
                        if (response.getCode() != 200) {
                            retryCount--;
                            continue;
                        }
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 254),
                                HexDecryptUtils.decrypt(new byte[]{}, 73) + response.getBody());
                        // Passes the body's code field to the callback, or 0 when the field is
                        // absent, as optInt returns. A body that is not a JSON object throws and
                        // lands in the catch.
                        int code = new JSONObject(response.getBody())
                                .optInt(HexDecryptUtils.decrypt(new byte[]{}, 22));
                        callback.onEvent(code, groupId, data, params);
                        break;
                    }
                    // The 2-second sleep runs once after the loop, whether it ended by success or
                    // by running out of attempts.
                    Thread.sleep(2000L);
                } catch (Throwable e) {
                    // A throw from the callback itself is caught here too, and the callback is
                    // then called a second time with code 204 and null data.
                    if (callback != null) {
                        callback.onEvent(204, groupId, null, params);
                    }
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 87) + e;
                    LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 204), message);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects device values from az into a JSON object, together with a fixed field and the given
     * name. Hex-encodes the JSON text and appends it to a base string from az. A JSONException
     * yields an empty string, which uploadWithRetry then requests as it is.
     */
    public final String buildRequestUrl(String eventName) {
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), az.WpgQbB());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 34), az.bMgcUmdcvkZrWecR());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), az.ueCcJmzlcezezfsV());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 55), az.nRnxPm());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 64), az.syTXiKVlso());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 28),
                    Base64DecryptUtils.decrypt(new byte[]{}, 123));
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), eventName);
            return az.GuWMCWKoeMomPi(HexDecryptUtils.decrypt(new byte[]{}, 182),
                    HexDecryptUtils.decrypt(new byte[]{}, 34))
                    + HexStringUtils.encode(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uploads only group types 1, 2 and 5; other types are only logged. The upload carries the
     * group id as both id and data, plus the group's params, and on response code 200 those params
     * reach TrackingAdapter.trackEvents. Any throw during setup is caught and printed.
     */
    public final void reportTask(Group group) {
        try {
            int type = group.getGroupType();
            if (1 == type || 2 == type || 5 == type) {
                HashMap<String, Object> params = new HashMap<>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 184), group.getGroupId());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), group.getParams());

                uploadWithRetry(group.getGroupId(), group.getGroupId(), params, new EventCallback() {
                    @Override
                    public void onEvent(int code, String groupId, String data, HashMap<String, Object> params) {
                        String result = Base64DecryptUtils.decrypt(new byte[]{}, 195) + code + Base64DecryptUtils.decrypt(new byte[]{}, 203) + data + HexDecryptUtils.decrypt(new byte[]{}, 65) + params;
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 175), result);
                        if (code == 200) {
                            TrackingAdapter.trackEvents(Base64DecryptUtils.decrypt(new byte[]{}, 29), params);
                        }
                    }
                });
            } else {
                String info = Base64DecryptUtils.decrypt(new byte[]{}, 218) + group.getGroupId() + HexDecryptUtils.decrypt(new byte[]{}, 187);
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 229), info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before updateUseTime can count. It seeds the stored date when none exists, stamps
     * lastActiveTime in seconds, and restores three persisted counters. startUseTime is not
     * restored, so it counts only the current process.
     */
    public void loadState() {
        if (TextUtils.isEmpty(MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 246), ""))) {
            String date = getCurrentDateString();
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 4), date);
        }

        lastActiveTime = System.currentTimeMillis() / 1000;
        totalUseTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 171), 0L);
        loginUseTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 148), 0L);
        todayUseTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 99), 0L);

        // todayUseTime is dropped when the stored timestamp is absent or more than a day old, the
        // same test updateUseTime applies before adding to it.
        if (!isWithinOneDay()) {
            todayUseTime = 0;
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 103), 0L);
        }

        String stateInfo = Base64DecryptUtils.decrypt(new byte[]{}, 198) + lastActiveTime + Base64DecryptUtils.decrypt(new byte[]{}, 28) + totalUseTime + Base64DecryptUtils.decrypt(new byte[]{}, 93)
                + loginUseTime + HexDecryptUtils.decrypt(new byte[]{}, 164) + todayUseTime;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 236), stateInfo);
    }

    /**
     * True only when the stored timestamp lies at most 24 hours in the past. An absent value (0)
     * gives a huge difference and false, and a future timestamp also gives false.
     */
    public final boolean isWithinOneDay() {
        long timestamp = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 243), 0L);
        long diff = System.currentTimeMillis() - timestamp;
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * A group is finished when, for every rule that has entries, its started entries do not outnumber
     * the second map and its ended entries have a counterpart.
     */
    public final boolean isGroupFinished(Group group) {
        // A group with no rules, or whose rules have null or empty maps, counts as finished.
        boolean allStarted = true;
        boolean allEnded = true;
        for (ConfigRule rule : group.getRules()) {
            ConcurrentHashMap<String, ConfigRule> firstMap = rule.getFirstMap();
            ConcurrentHashMap<String, ConfigRule> secondMap = rule.getSecondMap();
            if (firstMap != null && secondMap != null) {
                int firstSize = firstMap.size();
                int secondSize = secondMap.size();
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                        Base64DecryptUtils.decrypt(new byte[]{}, 254));
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                        HexDecryptUtils.decrypt(new byte[]{}, 255));
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 129),
                        Base64DecryptUtils.decrypt(new byte[]{}, 158));
                String sizeMessage = rule.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 237) + firstSize
                        + Base64DecryptUtils.decrypt(new byte[]{}, 164) + secondSize;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 106), sizeMessage);
                if (firstSize > 0) {
                    // Example: 3 first entries against 2 second entries means not all started; 2
                    // against 2 passes.
                    if (firstSize > secondSize) {
                        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 44),
                                HexDecryptUtils.decrypt(new byte[]{}, 192));
                        allStarted = false;
                    }
                }
            }
            ConcurrentHashMap<String, ConfigRule> thirdMap = rule.getThirdMap();
            ConcurrentHashMap<String, ConfigRule> fourthMap = rule.getFourthMap();
            if (thirdMap != null && fourthMap != null) {
                int thirdSize = thirdMap.size();
                int fourthSize = fourthMap.size();
                String sizeMessage = rule.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 87) + thirdSize
                        + HexDecryptUtils.decrypt(new byte[]{}, 102) + fourthSize;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 228), sizeMessage);
                if (thirdSize > 0) {
                    // The ended test fails only when the third map has entries and the fourth is
                    // empty; a single fourth entry, whatever the third map's count, satisfies it.
                    if (fourthSize == 0) {
                        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 187),
                                HexDecryptUtils.decrypt(new byte[]{}, 165));
                        allEnded = false;
                    }
                }
            }
        }
        String message = group.getGroupId() + HexDecryptUtils.decrypt(new byte[]{}, 173) + allStarted + HexDecryptUtils.decrypt(new byte[]{}, 250) + allEnded;
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 143), message);
        // Both flags must hold for the group to count as finished.
        return allStarted && allEnded;
    }

}
