package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * One session id per process run; every event of the run carries it.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
