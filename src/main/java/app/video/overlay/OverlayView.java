package app.video.overlay;

import android.view.View;

import java.util.Collections;

/**
 * OverlayView 类封装了在视频覆盖层中展示广告内容的 View。
 * 通过 OverlayBuilder 进行构建。
 */
public class OverlayView {
    private View contentView;

    private OverlayView(OverlayBuilder builder) {
        this.contentView = builder.view;
    }

    /**
     * OverlayBuilder 用于构建布局属性，设置 View 的各种位置和大小。
     */
    public static final class OverlayBuilder {

        private int width, height, marginLeft, marginRight, marginTop, marginBottom, gravity, flags = 0;
        private View view;

        public OverlayBuilder(View view) {
            Collections.emptyMap();
            this.view = view;
        }

        /**
         * 设置广告控件的宽度
         *
         * @param w 宽度
         * @return 当前构建器实例
         */
        public final OverlayBuilder setWidth(int w) {
            this.width = w;
            return this;
        }

        /**
         * 设置广告控件的高度
         *
         * @param h 高度
         * @return 当前构建器实例
         */
        public final OverlayBuilder setHeight(int h) {
            this.height = h;
            return this;
        }

        /**
         * 设置广告控件与左侧的边距
         *
         * @param l 左边距
         * @return 当前构建器实例
         */
        public final OverlayBuilder setMarginLeft(int l) {
            this.marginLeft = l;
            return this;
        }

        /**
         * 设置广告控件与右侧的边距
         *
         * @param r 右边距
         * @return 当前构建器实例
         */
        public final OverlayBuilder setMarginRight(int r) {
            this.marginRight = r;
            return this;
        }

        /**
         * 设置广告控件的重力（对齐方式）
         *
         * @param g 重力
         * @return 当前构建器实例
         */
        public final OverlayBuilder setGravity(int g) {
            this.gravity = g;
            return this;
        }

        /**
         * 设置广告控件与底部的边距
         *
         * @param b 底部边距
         * @return 当前构建器实例
         */
        public final OverlayBuilder setMarginBottom(int b) {
            this.marginBottom = b;
            return this;
        }

        /**
         * 构建并返回 OverlayView 实例
         *
         * @return 构建的 OverlayView
         */
        public final OverlayView build() {
            return new OverlayView(this);
        }
    }

    /**
     * 获取广告的 View 内容
     *
     * @return 构建好的 View
     */
    public View getContentView() {
        return contentView;
    }
}
