package sdk.core.service.callback;

import app.sdk.core.session.AppInfo;
import app.sdk.core.session.SessionInfo;

// Answer of SessionReporter.queryEventAsync: the order found among the local order records.
public interface ResultCallback {
    void deliver(SessionInfo sessionInfo, AppInfo appInfo);
}
