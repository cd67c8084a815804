/*
 * Same shape as AdEngine, but with fetchWinConfig where AdEngine has loadWinConfig.
 */
package app.registry.component;

import app.sync.callback.ClockObserver;

public interface SurveyHandler {

    void init();

    void setClockObserver(ClockObserver observer);

    int getState();

    void fetchVersion();

    void fetchWinConfig();

    void openH5(String url);
}
