package ad.request.queue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ad.error.ErrorInfo;

import java.util.List;

/**
 * 广告加载的回调接口
 */
public interface AdLoadCallback {
    /**
     * 广告加载成功
     *
     * @param baseAdInfos 当前加载的广告信息
     */
    void onAdsLoaded(List<BaseAdInfo> baseAdInfos);

    /**
     * 广告加载失败
     *
     * @param errorInfo 错误信息
     */
    void onAdsFailed(ErrorInfo errorInfo);
}
