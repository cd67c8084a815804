/*
 * Gates an action behind a stored yes/no flag. If the flag is set, launchConsent calls the
 * callback at once. Otherwise it stores the callback on a shared singleton and opens
 * AgeTipsActivity with the product id as an extra. The flag lives in private SharedPreferences,
 * reached through an application context held weakly. setAccepted writes true and clearAccepted
 * writes false. Once the context is gone, isAccepted returns false and the writes do nothing. The
 * preference file and key names are produced at run time by the decrypt helper calls.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ralmevio.AgeTipsActivity;

import java.lang.ref.WeakReference;

public class ConsentManager {
    /**
     * Holds the application context rather than the passed activity, so the singleton keeps no
     * activity alive.
     */
    public WeakReference<Context> contextRef;

    public ConsentCallback callback;

    public static ConsentManager instance;

    public ConsentManager(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static void launchConsent(Activity activity, int productId, ConsentCallback callback){
        if (!(ConsentManager.getInstance(activity).isAccepted())) {
            // Replaces any callback stored by an earlier launch; on this path it is not called
            // here.
            ConsentManager.getInstance(activity).callback = callback;
            Intent intent = new Intent(activity, AgeTipsActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{
    
            }, 84), productId);
            activity.startActivity(intent);
        } else {
            callback.onAccept();
        }
    }

    /**
     * Creates the shared instance lazily; the context of the first call decides it, and later
     * contexts are ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 100 dp at density 2.75 gives 275.5,
        // stored as 275.
        return (int) (dpValue * scale + 0.5f);
    }

    public boolean isAccepted(){
        if (contextRef.get() != null) {
        
            return contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{
            
            }, 128), Context.MODE_PRIVATE)
                    .getBoolean(Base64DecryptUtils.decrypt(new byte[]{
        
                    }, 151), false);
        } else {
            // Once the context has been collected, consent counts as not given.
            return false;
        }
    }

    public void setAccepted(){
        if (contextRef.get() != null) {
        
            SharedPreferences sp = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{
            
            }, 9), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{
            
            }, 27), true);
            // commit writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
    }

    public void clearAccepted(){
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{
            
            }, 53), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{
            
            }, 72), false);
            editor.commit();
        }
    }
}
