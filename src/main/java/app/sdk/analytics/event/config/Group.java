package app.sdk.analytics.event.config;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A tracking task group: rules that tracking.event.EventTracker checks each event against; the group is
 * finished (and reported) when its rules are met.
 */
public class Group {

    private final String groupId;

    private final int groupType;

    private final String params;

    private final List<ConfigRule> rules;

    public Group(String groupId, int groupType, String params, List<ConfigRule> rules) {
        this.groupId = groupId;
        this.groupType = groupType;
        this.params = params;
        this.rules = rules;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getParams() {
        return params;
    }

    public List<ConfigRule> getRules() {
        return rules;
    }

    /**
     * One rule of a group (type 1 usage time, 2 event count by event id, 3 channel/event type, 4 named event,
     * 5 channel wake-up, 6 value sum, 7 specific event). The first map holds the rule as a condition to meet,
     * the second the conditions met (markRuleStatus); the third and fourth the same for the other action.
     */
    public static class ConfigRule {

        public int type;
        public String key;
        public String name;
        public String action;
        public int channelType;
        public String channelName = "";
        public String eventName = "";
        public int minCount;
        public int limit;
        public int eventId;
        public int channel;
        public int durationType;
        public int triggerType;
        public String ruleChannel = "";
        public int samplingRate = 100;

        private final ConcurrentHashMap<String, ConfigRule> firstMap = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, ConfigRule> secondMap = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, ConfigRule> thirdMap = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<String, ConfigRule> fourthMap = new ConcurrentHashMap<>();

        public ConfigRule(int type, String key, String name, String action) {
            this.type = type;
            this.key = key;
            this.name = name;
            this.action = action;
            firstMap.put(key, this);
        }

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getAction() {
            return action;
        }

        public int getChannelType() {
            return channelType;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getEventName() {
            return eventName;
        }

        public int getMinCount() {
            return minCount;
        }

        public int getLimit() {
            return limit;
        }

        public int getEventId() {
            return eventId;
        }

        public int getChannel() {
            return channel;
        }

        public int getDurationType() {
            return durationType;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public String getRuleChannel() {
            return ruleChannel;
        }

        public int getSamplingRate() {
            return samplingRate;
        }

        public ConcurrentHashMap<String, ConfigRule> getFirstMap() {
            return firstMap;
        }

        public ConcurrentHashMap<String, ConfigRule> getSecondMap() {
            return secondMap;
        }

        public ConcurrentHashMap<String, ConfigRule> getThirdMap() {
            return thirdMap;
        }

        public ConcurrentHashMap<String, ConfigRule> getFourthMap() {
            return fourthMap;
        }

        public void markRuleStatus(String key, ConfigRule rule) {
            secondMap.put(key, rule);
        }

        public void markRuleFailure(String key, ConfigRule rule) {
            fourthMap.put(key, rule);
        }

        /** After the group is reported, its met conditions must be met again. */
        public void markStarted(String key) {
            secondMap.remove(key);
        }

        public void markEnded(String key) {
            fourthMap.remove(key);
        }
    }
}
