package ad.sdk.core.common.base.request.splash;

import app.network.response.RequestInfo;

/**
 * 开屏启动入口
 */
public interface SplashStarter {
    /**
     * 启动开屏请求
     *
     * @param requestInfo 请求信息
     */
    void startSplash(RequestInfo requestInfo);
}
