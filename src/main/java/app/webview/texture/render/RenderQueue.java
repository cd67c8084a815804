/*
 * Shared queue of pending Runnables; the concurrent queue lets tasks be added from any thread
 * without locking.
 */
package app.webview.texture.render;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RenderQueue {

    public static Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public static void enqueue(Runnable runnable) {
        pending.add(runnable);
    }
}
