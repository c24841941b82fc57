// Stand-in for the outside service-lookup SDK: finds a service's implementation through
// java.util.ServiceLoader (META-INF/services/<interface name>) and keeps one instance per
// interface.
package my.maya.android.sdk.service_seek;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class ServiceLocator {

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    private ServiceLocator() {
    }

    /**
     * Returns the registered implementation of the interface, or null when none is registered.
     */
    public static synchronized <T> T getService(Class<T> serviceClass) {
        if (sServices.containsKey(serviceClass)) {
            return serviceClass.cast(sServices.get(serviceClass));
        }
        Iterator<T> implementations =
                ServiceLoader.load(serviceClass, ServiceLocator.class.getClassLoader()).iterator();
        T service = implementations.hasNext() ? implementations.next() : null;
        sServices.put(serviceClass, service);
        return service;
    }
}
