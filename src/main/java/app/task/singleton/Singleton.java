package app.task.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> cls) {
        E e = null;
        if (InstanceMap.getInstances().containsKey(cls)) {
            return (Singleton) InstanceMap.getInstances().get(cls);
        }
        try {
            e = cls.newInstance();
            InstanceMap.getInstances().put(cls, e);
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InstantiationException e3) {
            e3.printStackTrace();
        }
        return e;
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
