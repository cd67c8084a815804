/*
 * Static accessors that expose the ready flag, canvas and draw call of a WebTextureBase subclass
 * to callers holding only the helper. isReady and getReady return the same field.
 */
package app.webview.texture;

import android.graphics.Canvas;

import app.webview.texture.render.WebTextureBase;

public abstract class WebTextureHelper extends WebTextureBase {

    public static boolean isReady(WebTextureHelper helper) {
        return helper.ready;
    }

    public static Canvas canvasOf(WebTextureHelper helper) {
        return helper.obtainCanvas();
    }

    public static boolean getReady(WebTextureHelper helper) {
        return helper.ready;
    }

    public static void drawCanvas(WebTextureHelper helper, Canvas canvas) {
        helper.draw(canvas);
    }
}
