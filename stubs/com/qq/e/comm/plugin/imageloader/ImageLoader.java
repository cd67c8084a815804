// Stand-in for the ad SDK's com.qq.e.comm.plugin.imageloader.ImageLoader (outside code): loads an image url into
// a view with the app's image task (com.qq.e.comm.plugin.y.f) on a background thread.
package com.qq.e.comm.plugin.imageloader;

import android.widget.ImageView;

import com.qq.e.comm.plugin.y.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        if (url == null || url.length() == 0) {
            return;
        }
        executor.execute(new f(url, view, null, false, false, null));
    }
}
