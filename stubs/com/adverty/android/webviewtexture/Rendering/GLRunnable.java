// Stand-in for the Adverty web-view-texture SDK's GL task type: a Runnable queued for the render thread.
// GL can't run here: init takes the two shader texts and compiles nothing.
package com.adverty.android.webviewtexture.Rendering;

public abstract class GLRunnable implements Runnable {

    public static void init(String vertexSource, String fragmentSource) {
    }
}
