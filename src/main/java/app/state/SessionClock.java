/*
 * Lazily creates one shared instance whose start time begins at 0.
 */
package app.state;

public class SessionClock {

    public static SessionClock mInstance;
    public long startTime = 0;

    public static SessionClock getInstance() {
        if (mInstance == null) {
            mInstance = new SessionClock();
        }
        return mInstance;
    }

}
