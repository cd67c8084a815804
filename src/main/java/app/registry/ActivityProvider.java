/*
 * Finds a service implementation by interface type across two component caches, searched in a
 * fixed order.
 */
package app.registry;

import android.util.SparseArray;

import com.ralrivel.ModuleRegistry;
import com.tordevio.ServiceRegistry;

public final class ActivityProvider {

    public static final ActivityProvider INSTANCE = new ActivityProvider();

    private final ComponentCache[] caches = {new ModuleRegistry(), new ServiceRegistry()};

    public <T> T getService(Class<T> type) {
        for (ComponentCache cache : caches) {
            SparseArray<Object> implementations = cache.getComponentMap().get(type);
            // Only the entry under key 0 is taken; the first cache holding one wins, and null
            // means neither has it.
            if (implementations != null && implementations.get(0) != null) {
                return type.cast(implementations.get(0));
            }
        }
        return null;
    }
}
