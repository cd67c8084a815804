/*
 * Callback that receives one informational string through onInfo.
 */
package app.sync.callback;

public interface ClockObserver {
    void onInfo(String info);
}
