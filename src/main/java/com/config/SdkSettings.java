package com.config;

/**
 * Settings of the game-server client (sdk.core.service.engine.api.AdSdkCore) and the listener types
 * through which it hands on the server's answers.
 */
public class SdkSettings {
    public static boolean forceUpdate;
    public static String gameName = "";
    public static int logFlag;

    public static void applyForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public static void applyGameName(String name) {
        gameName = name;
    }

    public static void applyLogFlag(int flag) {
        logFlag = flag;
    }

    // answers of the game-system login/report/query/bind requests
    public interface ResponseListener {
        void onResponse(String json, int code);
    }

    // answers of the exposure, balance and other event reports
    public interface EventListener {
        void onEvent(int eventId, String eventMsg, String params);
    }

    // the update info
    public interface MessageListener {
        void onResponse(String msg);
    }

    // notices and user-data reports
    public interface NoticeListener {
        void onNotice(String key, int status, String msg);
    }
}
