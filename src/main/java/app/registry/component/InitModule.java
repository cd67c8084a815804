/*
 * Init, cancel and reload calls, plus an EventMarker to report through.
 */
package app.registry.component;

import app.sync.callback.EventMarker;

public interface InitModule {

    void init();

    void cancel();

    void reload();

    void setMarker(EventMarker marker);
}
