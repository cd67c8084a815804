/*
 * Lazily created single entry point for splash ad requests. startSplash logs the request, then
 * fails it through the request's executor when the device has no connection. It warns when neither
 * the WiFi nor the 4G network type is allowed. Otherwise it hands the request to its queue.
 */
package ad.sdk.core.common.base.request.splash;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.request.queue.AdRequestQueue;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.ad.error.ErrorInfo;
import app.network.NetworkUtils;

/**
 * 开屏管理
 */
public class SplashLauncher implements SplashStarter {
    /**
     * 单例实例
     */
    public static SplashLauncher instance;

    /**
     * 队列
     */
    public AdRequestQueue delegate = new AdRequestQueue();

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static SplashStarter getInstance() {
        if (instance == null) {
            synchronized (SplashLauncher.class) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new SplashLauncher();
                }
            }
        }

        return instance;
    }

    @Override
    public void startSplash(RequestInfo requestInfo) {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 126),
                HexDecryptUtils.decrypt(new byte[]{}, 89));

        try {
            //检查是否有网
            Context context = SdkContext.getContext();
            // Without a connection the request never reaches the queue. The failure goes back
            // through the request's own executor, and the method returns.
            if (!NetworkUtils.isConnected(context)) {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                        Base64DecryptUtils.decrypt(new byte[]{}, 19));

                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorMessage(HexDecryptUtils.decrypt(new byte[]{},
                        232));

                //返回结果
                requestInfo.executor.onAdsFailed(errorInfo);

                return;
            }

            // 既不允许 WiFi 也不允许 4G 时只记录警告，请求仍继续
            boolean allowed = NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_WIFI.value())
                    || NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value());
            if (!allowed) {
                AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                        Base64DecryptUtils.decrypt(new byte[]{}, 169));
            }

            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                    HexDecryptUtils.decrypt(new byte[]{}, 176));

            // Reached only when connected, whatever the allowed-network check found.
            delegate.submit(requestInfo);
        } catch (Exception e) {
            // Errors from the context lookup, the network checks or the submission end here. The
            // executor is not called, so the caller gets no failure callback.
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 132),
                    Base64DecryptUtils.decrypt(new byte[]{}, 28), e);
        }
    }
}
