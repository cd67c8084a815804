/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with unit suffixes from
 * the decrypt helpers.
 */
package app.ui.prefs.task;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {

    // Format Time to Hours Minutes Seconds
    public static String formatDuration(int session) {
        int minute = 0, hour;
        int sec = session % 3600;
        // Under an hour, for example 125 gives 0 hours, 2 minutes and 5 seconds.
        if (session < 3600) {
            hour = 0;
            minute = session / 60;
            sec = session % 60;
            if (sec == 0) {
                sec = 0;
            }
        } else {
            // For 3725, sec starts as 3725 % 3600 = 125, giving 1 hour, then 2 minutes and 5
            // seconds.
            hour = session / 3600;
            if (0 != sec) {
                // A remainder under 60 leaves minute at 0, so 3630 gives 1 hour, 0 minutes and 30
                // seconds.
                if (sec >= 60) {
                    minute = sec / 60;
                    sec = sec % 60;
                    if (0 == sec) {
                        sec = 0;
                    }
                }
            } else {
                minute = 0;
                sec = 0;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hour);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 186));
        sb.append(minute);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 224));
        sb.append(sec);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 154));

        return sb.toString();
    }

}
