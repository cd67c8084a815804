/*
 * Keeps one instance per subclass, created by reflection and cached in a static map keyed by its
 * Class. getInstance is synchronized on the Singleton class, so two threads asking for the same
 * class cannot both create it. init is an empty hook that subclasses may override.
 */
package app.task.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> cls) {
        E instance = null;
        if (InstanceMap.getInstances().containsKey(cls)) {
            return (Singleton) InstanceMap.getInstances().get(cls);
        }
        try {
            // Needs an accessible no-argument constructor. If reflection fails, the trace is
            // printed, null is returned and nothing is cached, so the next call tries again.
            instance = cls.newInstance();
            InstanceMap.getInstances().put(cls, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public void init() {
    }

    public static final class InstanceMap {
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap();

        public static Map getInstances() {
            return instances;
        }
    }
}
