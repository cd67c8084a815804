/*
 * Adds setters to AdContainer so a loader can fill in the ad's name, texts, link, images, media
 * view, tags and custom tag before display. It also sets the layout and group listeners that the
 * parent's applyLayout and attachToLayout call before they send their tracking events. The
 * overridden getters return the same protected fields the parent reads, so they behave like the
 * parent's versions.
 */
package app.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.manager.impl.AdInfo;

import java.util.List;

/**
 * AdView 类为 AdContainer 的各项广告信息提供设置方法。
 */
public class AdView extends AdContainer {

    public AdView(Context context, AdInfo controller) {
        super(context,controller);
    }

    /**
     *
     * @param name 广告名
     */
    public void setAdName(String name) {
        this.adName = name;
    }

    /**
     * 设置广告布局监听器
     *
     * @param listener 广告布局监听器
     */
    public void setLayoutListener(AdLayoutListener listener) {
        // applyLayout hands its overlay view, child views and params to this listener, then tracks
        // and flushes an event on the controller.
        this.layoutListener = listener;
    }

    @Override
    public String getAdName() {
        return super.getAdName();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public View getMediaView() {
        return this.mediaView;
    }

    /**
     *
     * @param child 广告视图
     */
    public void setMediaView(View child) {
        this.mediaView = child;
    }

    /**
     *
     * @param tags 广告标签
     */
    public void addTags(List<String> tags) {
        // Appends to the existing list, keeping duplicates. After close() sets tags to null, this
        // throws NullPointerException, as it also does for a null argument.
        this.tags.addAll(tags);
    }

    /**
     *
     * @param bitmap 广告封面图片
     */
    public void setCoverBitmap(Bitmap bitmap) {
        this.coverBitmap = bitmap;
    }

    /**
     *
     * @param title 广告标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @param subtitle 广告副标题
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     *
     * @param url 广告跳转链接
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     *
     * @param listener 广告组监听器
     */
    public void setGroupListener(AdGroupListener listener) {
        // close() clears this listener, so an ad reused after close must set it again before
        // attachTo or attachToLayout.
        this.groupListener = listener;
    }

    /**
     *
     * @return 广告控制器
     */
    public AdInfo getAdController() {
        // Returns the same controller as getController and getAdInfo.
        return this.controller;
    }

    /**
     *
     * @return 获取用户自定义的广告标签
     */
    public Object getTag() {
        return this.tag;
    }

    /**
     *
     * @param tag 自定义广告标签
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     *
     * @param description 广告描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return 视频广告监听器
     */
    public VideoAdListener getVideoListener() {
        return this.videoListener;
    }

}
