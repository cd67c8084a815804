/*
 * Tracks an install time kept in MmkvStore and the start of the current session, both as
 * wall-clock milliseconds set by init.
 */
package app.asset.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.task.singleton.Singleton;

public class UptimeTracker extends Singleton {

    public long installTime;
    public long sessionStart;

    public static UptimeTracker shared() {
        return (UptimeTracker) Singleton.getInstance(UptimeTracker.class);
    }


    /**
     * Whole seconds since sessionStart, by integer division (65,400 ms gives 65); returns 0
     * whenever the clock reads at or before sessionStart, such as after the wall clock is set
     * back.
     */
    public int getSessionSeconds() {
        long nowtime = System.currentTimeMillis();
        if(nowtime>sessionStart) {
            long diff = nowtime - sessionStart;
            return (int) (diff / 1000);
        }
        return 0;
    }

    public long getSessionMillis(){
        long nowtime=System.currentTimeMillis();
        if(nowtime>sessionStart)
        {
            return nowtime-sessionStart;
        }
        return 0l;
    }

    @Override
    public void init() {

        long nowtime=System.currentTimeMillis();

        long timefirst=MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}
                ,58),0);
        installTime=timefirst;
        // A stored 0 means no install time was saved yet, so the current time is stored and used.
        if(0==timefirst) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}
                    ,40),nowtime);
            installTime=nowtime;
        }

        // The previously stored session start is read but not used
        long sessionTime=MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}
                ,125),0);
        MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}
                ,116),nowtime);
        sessionStart=nowtime;

    }
}
