/*
 * Adds up usage between markResume and each flush into a session field and three counters stored
 * in MmkvStore. markResume sets the start point. onPause calls flushUsage, which adds the elapsed
 * amount and moves the start point forward, so the next flush counts only new time. onStart and
 * onStop do nothing.
 */
package app.analytics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.MmkvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTimeTracker
{
    public void markResume()
    {
        lastResumeTime = az.zxYvyzkvkvPKoITokm();
    }

    public boolean isToday()
    {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 132);
        String lastDay = MmkvStore.getString(key, "");
        String currentDay = formatToday();
        return lastDay.equals(currentDay);
    }

    public void onStart()
    {

    }

    public void onStop()
    {

    }

    /**
     * True only when the stored time is strictly earlier than now and at most 86,400,000 ms
     * earlier. A missing value reads as 0 and gives a huge difference, so the result is false. A
     * future value gives a difference of zero or less, which is also false.
     */
    public boolean isWithinLastDay()
    {
    	String key = HexDecryptUtils.decrypt(new byte[]{}, 127);
        long value = MmkvStore.getLong(key, 0);
        long current = System.currentTimeMillis();
        long diff = current - value;
        return diff > 0 && diff <= 1000 * 60 * 60 * 24;
    }

    public void onPause()
    {
        flushUsage();
    }

    public final String formatToday()
    {
        String pattern = Base64DecryptUtils.decrypt(new byte[]{}, 73);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Does nothing until markResume has set lastResumeTime above 0. Dividing by 1000 truncates,
     * and the start point still moves forward, so a remainder is dropped. Example: a difference of
     * 2500 adds 2, and the other 500 is never counted.
     */
    public void flushUsage()
    {
        if (lastResumeTime > 0)
        {

            long currentSession = (az.zxYvyzkvkvPKoITokm() - lastResumeTime) / 1000;
            if (currentSession > 0)
            {
                sessionUsage += currentSession;

                // Each stored counter is read with the field as its default, increased and written
                // back, so the field matches the stored value after each flush.
                totalUsage = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 83), totalUsage) + currentSession;
                MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 83), totalUsage);

                if (isToday())
                {
                    todayUsage = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 113), todayUsage) + currentSession;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 113), todayUsage);
                }
                if (isWithinLastDay())
                {
                    recentUsage = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 147), recentUsage) + currentSession;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 147), recentUsage);
                }
            }

            lastResumeTime = az.zxYvyzkvkvPKoITokm();
        }
    }




    public long recentUsage;

    public long todayUsage;

    public long totalUsage;

    public long sessionUsage;

    public long lastResumeTime;

}
