/*
 * Engine calls: init, a ClockObserver, an integer state, win config, version fetch and H5 pages.
 */
package app.registry.component;

import app.sync.callback.ClockObserver;

public interface AdEngine {

    void init();

    void setClockObserver(ClockObserver observer);

    int getState();

    void loadWinConfig();

    void fetchVersion();

    void openH5(String url);
}
