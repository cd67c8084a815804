// Stand-in for the OneTrack SDK's API event (outside code the first commit doesn't ship): the values the shipped
// event header (event3.EventRecord.buildApiEventJson) reads from it.
package com.xiaomi.onetrack.api;

public interface EventInfo {

    String getEventName();

    String getReferrerName();

    String getReferrerId();

    long getTimestamp();

    String getAppId();

    String getChannel();
}
