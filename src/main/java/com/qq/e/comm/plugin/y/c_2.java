package com.qq.e.comm.plugin.y;

import android.widget.ImageView;

// listener of an image task (f): the loaded image, or the failure
public interface c_2 {

    void a(String url, ImageView view, g result);

    void a(String url, int errorCode, Exception exception);
}
