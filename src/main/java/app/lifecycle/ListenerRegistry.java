/*
 * Broadcasts a boolean to registered VisibilityListener objects, which are held through weak
 * references in one shared instance. register and notifyVisibility both prune cleared references
 * first, so collected listeners do not pile up. There is no explicit removal: a listener leaves
 * the list only after it has been collected.
 */
package app.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public static class InstanceHolder {
        public static final ListenerRegistry instance = new ListenerRegistry();

        public static ListenerRegistry getInstance() {
            return instance;
        }
    }

    public static ListenerRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    public final List<WeakReference<VisibilityListener>> listeners = new ArrayList<>();

    public ListenerRegistry() {
    }

    /**
     * Listeners are called in registration order. The per-item null checks still matter, because a
     * referent can be collected between pruning and the loop.
     */
    public void notifyVisibility(boolean isOn) {
        removeCleared();
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<VisibilityListener> ref = listeners.get(i);
            if (ref == null) {
                continue;
            }
            VisibilityListener listener = ref.get();
            if (listener == null) {
                continue;
            }
            listener.onVisibilityChanged(isOn);
        }
    }

    public void register(VisibilityListener listener) {
        removeCleared();
        // Registering the same listener twice adds two references, so that listener is then
        // notified twice per call.
        listeners.add(new WeakReference<>(listener));
    }

    // Drops null entries and references whose listener has been collected
    public final void removeCleared() {
        List<WeakReference<VisibilityListener>> unused = new ArrayList<>();
        // Seeding the removal list with null makes removeAll strip null slots from listeners in
        // the same pass as the cleared references.
        unused.add(null);
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<VisibilityListener> ref = listeners.get(i);
            if (ref == null) {
                continue;
            }
            VisibilityListener listener = ref.get();
            if (listener == null) {
                unused.add(ref);
            }
        }
        listeners.removeAll(unused);
    }
}
