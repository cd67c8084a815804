package app.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.LogUtils;
import ad.manager.impl.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * AdContainer 类封装了广告的各项信息与视图。
 * 您可以通过此类访问广告的相关信息、设置监听器、管理广告视图等。
 */
public class AdContainer {

    protected String adName;  // 广告名称
    protected AdInfo controller;  // 广告控制器
    protected Object tag;  // 可存放自定义标签的对象
    protected String title;  // 广告标题
    protected String subtitle;  // 广告副标题
    protected String description;  // 广告描述
    protected String buttonText;  // 广告按钮文本
    protected String url;  // 广告链接URL
    protected Bitmap image;  // 广告的大图
    protected Bitmap coverBitmap;  // 广告的封面图
    protected View mediaView;  // 广告的媒体展示视图
    protected List<String> tags = new ArrayList<>();  // 广告标签集合
    protected AdOptions options;  // 广告控制选项

    protected AdLayoutListener layoutListener;  // 广告布局监听器
    protected AdGroupListener groupListener;  // 广告组监听器
    protected VideoAdListener videoListener;  // 视频广告播放监听器
    protected AdMarker marker;  // 广告标记

    public AdContainer() {
    }

    /**
     * 构造函数，通过传入上下文和广告控制器来构建 AdContainer
     *
     * @param context 上下文对象
     * @param adData 广告控制器对象
     */
    public AdContainer(Context context, AdInfo adData) {
        this.controller = adData;
    }

    // the native ads' shared settings, from the SDK's server config
    private static final AdContainer instance = new AdContainer();

    public static AdContainer getInstance() {
        return instance;
    }

    // how a native ad offers to close: 0 a skip icon, otherwise a close icon
    public int getCloseStyle() {
        try {
            return Integer.parseInt(AdSdkManager.getInstance().getConfig("closeStyle"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取广告名称
     * @return 返回广告的名称
     */
    public String getAdName() {
        return this.adName;
    }

    /**
     * 获取广告封面 Bitmap
     * @return 广告的封面图 Bitmap
     */
    public Bitmap getCoverBitmap() {
        return this.coverBitmap;
    }

    /**
     * 获取广告的标签列表
     * @return 广告标签列表
     */
    public List<String> getTags() {
        return this.tags;
    }

    /**
     * 获取广告图片 Bitmap
     * @return 广告的图片 Bitmap
     */
    public Bitmap getImage() {
        return this.image;
    }

    /**
     * 设置广告的图片 Bitmap
     * @param image 广告图片
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * 设置广告的选项
     * @param options 广告选项
     */
    public void setOptions(AdOptions options) {
        this.options = options;
    }

    /**
     * 获取广告按钮的文本
     * @return 广告按钮文本
     */
    public String getButtonText() {
        return this.buttonText;
    }

    /**
     * 获取广告的副标题
     * @return 广告副标题
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * 获取广告控制器
     * @return 广告控制器对象
     */
    public AdInfo getController() {
        return this.controller;
    }

    public AdInfo getAdInfo() {
        return getController();
    }

    // the button's text (CTA) that the controller was given by setActionText
    public String getActionText() {
        return this.controller != null ? this.controller.get("activeText") : null;
    }

    /**
     * 获取广告标题
     * @return 广告标题
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * 关闭广告，释放相关资源
     */
    public void close() {
        if (this.controller != null) {
            this.controller.stop();
        }
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                HexDecryptUtils.decrypt(new byte[]{}, 235));
        if (this.image != null && !this.image.isRecycled()) {
            this.image.recycle();  // 释放图片资源
        }

        // 清空广告相关数据
        this.image = null;
        this.coverBitmap = null;
        this.tag = null;
        if (this.tags != null) {
            this.tags.clear();
            this.tags = null;
        }
        this.marker = null;
        this.groupListener = null;
        this.options = null;
        this.videoListener = null;

        if (this.controller != null) {
            this.controller.release();
        }
        this.mediaView = null;
    }

    /**
     * 将广告视图交给广告组监听器处理
     *
     * @param parent 父视图
     * @param views 需要添加的子视图列表
     * @param params 广告容器的布局参数，须为 FrameLayout.LayoutParams
     */
    public void attachTo(ViewGroup parent, List<View> views, ViewGroup.LayoutParams params) {
        attachToLayout(parent,views, (FrameLayout.LayoutParams)params);
    }

    /**
     * 获取媒体视图，通常是视频或图像展示的视图
     *
     * @return 媒体视图
     */
    public View getMediaView() {
        return this.mediaView;
    }

    /**
     * 将广告视图交给广告组监听器处理，并通知广告控制器
     *
     * @param parent 父视图
     * @param views 需要添加的子视图列表
     * @param params 广告容器的布局参数
     */
    public void attachToLayout(ViewGroup parent, List<View> views, FrameLayout.LayoutParams params) {
        if (groupListener != null) {
            groupListener.onGroup(parent, views, params);  // 执行广告组监听器逻辑
        }

        if (this.controller != null && this.controller.getTrackType() != -1) {
            if (this.controller.isNativeExpress()) {
                this.controller.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                        Base64DecryptUtils.decrypt(new byte[]{}, 150));
            } else {
                this.controller.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 189),
                        Base64DecryptUtils.decrypt(new byte[]{}, 240));
            }
            this.controller.flushEvents();
        }
    }

    /**
     * 获取广告的描述信息
     * @return 广告的描述信息
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * 获取广告的跳转链接 URL
     * @return 广告的链接 URL
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 将覆盖视图交给广告布局监听器处理，并通知广告控制器
     *
     * @param overlayView 覆盖视图
     * @param views 需要添加的子视图列表
     * @param params 广告容器的布局参数
     */
    public void applyLayout(OverlayView overlayView, List<View> views,FrameLayout.LayoutParams params) {
        if (layoutListener != null) {
            layoutListener.onLayout(overlayView, views,params);  // 执行广告布局监听器逻辑
        }

        if (this.controller != null && this.controller.getTrackType() != -1) {
            if (this.controller.isNativeExpress()) {
                this.controller.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                        Base64DecryptUtils.decrypt(new byte[]{}, 192));
            } else {
                this.controller.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 73),
                        Base64DecryptUtils.decrypt(new byte[]{}, 200));
            }
            this.controller.flushEvents();
        }
    }


    /**
     * 广告布局接口，用于定义广告在覆盖视图中的布局逻辑
     */
    public interface AdLayoutListener {
        void onLayout(OverlayView overlayView, List<View> children,FrameLayout.LayoutParams params);
    }

    /**
     * 广告组接口，用于定义广告子视图的布局逻辑，视图可以有多个
     */
    public interface AdGroupListener {
        void onGroup(ViewGroup container, List<View> children,FrameLayout.LayoutParams params);
    }

    /**
     * VideoAdListener 接口，用于监听视频广告播放过程中的各种事件。
     */
    public interface VideoAdListener {
        /**
         * 视频广告开始播放时调用。
         */
        void onVideoAdStartPlay();

        /**
         * 视频广告暂停播放时调用。
         */
        void onVideoAdPaused();

        /**
         * 视频广告从暂停继续播放时调用。
         */
        void onVideoAdContinuePlay();

        /**
         * 视频广告播放完成时调用。
         */
        void onVideoAdComplete();

        /**
         * 视频广告播放过程中发生错误时调用。
         *
         * @param errorCode 错误码
         * @param errorMessage 错误的详细信息
         */
        void onVideoAdError(int errorCode, String errorMessage);

        /**
         * 视频广告加载完成时调用。
         */
        void onVideoLoad();
    }

    /**
     * 广告选项接口，用于配置广告的选项
     */
    public interface AdOptions {
    }

    /**
     * 广告标记接口
     */
    public interface AdMarker {
    }
}
