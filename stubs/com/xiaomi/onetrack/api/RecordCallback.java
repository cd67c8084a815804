// Stand-in for the OneTrack SDK's callback that gets the requests the shipped file cache (retry.EventFileCache) replays.
package com.xiaomi.onetrack.api;

public interface RecordCallback {

    void onRecord(String url, String body);
}
