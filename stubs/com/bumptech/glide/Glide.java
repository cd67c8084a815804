package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide (served only as an AAR): with(Context).load(resource id | url).into(ImageView)
 * puts a drawable resource at once, or a picture fetched by url on a worker thread (centerCrop() crops it to the view,
 * placeholder(id) shows until it comes, error(id) if it doesn't).
 */
public class Glide {

    private final Context context;
    private Object model;
    private boolean centerCrop;
    private int placeholderId;
    private int errorId;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(int resourceId) {
        this.model = resourceId;
        return this;
    }

    public Glide load(String url) {
        this.model = url;
        return this;
    }

    public Glide centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public Glide placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public Glide error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    /**
     * Unlike Glide, an earlier request into the same view is not cancelled, so a slower download
     * can overwrite a newer picture.
     */
    public void into(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        final String url = (String) model;
        // A null or empty url keeps the placeholder and skips error(id), unlike Glide, which shows
        // its error drawable.
        if (url == null || url.isEmpty()) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                        return;
                    }
                } catch (Exception ignored) {
                }
                if (errorId != 0) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageResource(errorId);
                        }
                    });
                }
            }
        }).start();
    }
}
