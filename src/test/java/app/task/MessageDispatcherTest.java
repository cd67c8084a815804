package app.task;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void handlesMessageWithoutListeners() {
        MessageDispatcher.getInstance().sendEmptyMessage(1);
        // the main looper hands the message to handleMessage, which must not throw
        shadowOf(Looper.getMainLooper()).idle();
    }
}
