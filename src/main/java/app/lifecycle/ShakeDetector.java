/*
 * Detects a shake from accelerometer readings and reports it to a ShakeListener on the main
 * thread. register obtains the sensor manager and accelerometer and subscribes at the fastest
 * rate. onSensorChanged samples readings at most every 100 ms and, when movement is fast enough,
 * reschedules a delayed message on ShakeHandler, whose handling calls the listener. Each strong
 * reading cancels the pending message, so a burst of shaking yields one callback 300 ms after the
 * last strong reading. release unsubscribes, drops any pending message and clears the listener.
 */
package app.lifecycle;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.support.core.SdkContext;

import java.lang.ref.WeakReference;

public class ShakeDetector implements SensorEventListener {
    public interface ShakeListener {
        void onShake();
    }

    public SensorManager sensorManager;
    public Sensor sensor;
    public ShakeListener listener;
    /**
     * lastUpdateTime starts at 0, and so do lastX, lastY and lastZ, so the first reading always
     * passes the time gate and is compared against zero.
     */
    public long lastUpdateTime;
    public float lastX;
    public float lastY;
    public float lastZ;
    public ShakeHandler handler = new ShakeHandler(this);

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (handler != null) {
            // Dropping the pending message keeps a shake that was already detected from reaching
            // the listener after release.
            handler.removeMessages(WHAT_SWITCH);
            handler = null;
        }
        listener = null;
        sensor = null;
    }

    public final void dispatchShake() {
        if (listener != null) {
            listener.onShake();
        }
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (sensorManager == null) {
            // The service name is decrypted at runtime, and the result is cast to SensorManager.
            sensorManager = (SensorManager) SdkContext.getApplication().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 204));
        }
        if (sensorManager != null && sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // Evaluate at most one reading per 100 ms
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastUpdateTime;
        if (diffTime < 100) {
            return;
        }
        lastUpdateTime = currentTime;
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // This is the change in acceleration per millisecond, scaled by 10000. For example, a
        // delta magnitude of 30 over 100 ms gives 30 / 100 * 10000 = 3000, which just meets the
        // threshold. On the first reading diffTime is the full current epoch time, so speed is
        // near zero and no shake is reported.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        if (speed >= 3000) {
            // Removing before resending debounces the callback, so it is pushed back 300 ms from
            // the latest strong reading.
            handler.removeMessages(WHAT_SWITCH);
            handler.sendEmptyMessageDelayed(WHAT_SWITCH, 300);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private static final int WHAT_SWITCH = 10011;

    /**
     * Runs on the main looper and holds the detector weakly, so a pending message does not keep
     * the detector alive. If the detector has been collected, the message is ignored.
     */
    public static class ShakeHandler extends Handler {
        public final WeakReference<ShakeDetector> detectorRef;

        public ShakeHandler(ShakeDetector detector) {
            super(Looper.getMainLooper());
            detectorRef = new WeakReference<>(detector);
        }

        @Override
        public void handleMessage(Message msg) {
            if (detectorRef == null) {
                return;
            }
            ShakeDetector detector = detectorRef.get();
            if (detector == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_SWITCH:
                    notifyShake(detector);
                    break;
            }
        }
    }

    public static void notifyShake(ShakeDetector detector) {
        detector.dispatchShake();
    }
}
