/*
 * Base for textures fed by a SurfaceTexture. It declares draw and obtainCanvas for subclasses and
 * a public ready flag. Loading the class queues one GL setup task on RenderQueue, and its two raw
 * resources are read only when that task runs.
 */
package app.webview.texture.render;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;

import app.webview.texture.resource.RawResourceReader;

import com.adverty.android.webviewtexture.Rendering.GLRunnable;
import com.ex.dcdzz.mig.R;

public abstract class WebTextureBase implements SurfaceTexture.OnFrameAvailableListener {

    public boolean ready;

    // Queues GL initialisation with the texts of two bundled resources.
    static {
        RenderQueue.enqueue(new GLRunnable() {
            @Override
            public void run() {
                GLRunnable.init(RawResourceReader.readRawResource(R.raw.jpv), RawResourceReader.readRawResource(R.raw.p17));
            }
        });
    }

    public abstract void draw(Canvas canvas);

    public abstract Canvas obtainCanvas();
}
