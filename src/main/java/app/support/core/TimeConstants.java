/*
 * Millisecond units for common durations, plus a check that a timestamp lies farther than a limit
 * from now.
 */
package app.support.core;

public final class TimeConstants {
    public static int secondMillis = 1000;
    public static int minuteMillis = 60000;
    public static int hourMillis = 3600000;
    public static int dayMillis = 86400000;
    public static int BASE_TIMEOUT = secondMillis;

    public static boolean isExpired(long t, long limit) {
        // abs makes future timestamps expire too; t one hour ahead with a 30-minute limit returns
        // true.
        return Math.abs(System.currentTimeMillis() - t) > limit;
    }
}
