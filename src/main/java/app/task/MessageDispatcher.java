/*
 * A main-thread Handler that passes each incoming Message to every registered MessageListener.
 * handleMessage checks the listener count and, when there are listeners, calls dispatch, which
 * walks a snapshot of the listeners Vector. One shared instance is built the first time
 * getInstance reaches the nested Holder class.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage and every listener callback run on the UI
        // thread, whatever thread sent the message.
        super(Looper.getMainLooper());
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51));
    }

    public static MessageDispatcher getInstance() {
        return Holder.getInstance();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // With no listeners the message is only logged, so it is dropped, not kept for later.
        if (this.listenerCount() > 0) {
            dispatch(message);
        } else {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 80));
        }
    }

    public synchronized int listenerCount() {
        return this.listeners.size();
    }

    // Listeners are notified from the most recently added to the oldest.
    public final void dispatch(Message message) {
        // toArray copies the Vector first, so listeners added or removed by a callback do not
        // change the pass in progress.
        Object[] array = this.listeners.toArray();

        for (int i = array.length - 1; i >= 0; i--) {
            ((MessageListener) array[i]).handleMsg(message);
        }
    }

    public interface MessageListener {
        void handleMsg(Message msg);
    }

    /**
     * Holder's static block runs when the class is first used, so INSTANCE is created once, on the
     * first getInstance call.
     */
    public static class Holder {
        public static final MessageDispatcher INSTANCE;

        static {
            INSTANCE = new MessageDispatcher();
        }

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
