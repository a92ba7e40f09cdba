/*
 * Injects an object by reflectively calling the component method whose single parameter type
 * matches the object's class or its nearest superclass. The parameter-type-to-method map is built
 * once per component class and shared across instances through a static cache, so only the first
 * injector for a component pays for the reflection scan.
 */
package com.normetix.sichuanfarm.app.common;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentReflectionInjector<T> {
    private final Class<T> componentClass;
    private final T component;
    /**
     * Keys are the parameter types of every public one-argument method, not only inject methods;
     * if two methods share a type, the one later in getMethods() order wins.
     */
    private final HashMap<Class<?>, Method> methods;

    private static final ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>> cache =
            new ConcurrentHashMap<Class<?>, HashMap<Class<?>, Method>>();

    public ComponentReflectionInjector(Class<T> componentClass, T component) {
        this.componentClass = componentClass;
        this.component = component;
        this.methods = getMethods(componentClass);
    }

    private static HashMap<Class<?>, Method> getMethods(Class componentClass) {
        HashMap<Class<?>, Method> map = cache.get(componentClass);
        if (map == null) {
            // Double-checked: the second get inside the lock stops two threads from building the
            // same map, and each map is fully built before put, so readers always see it complete.
            synchronized (cache) {
                map = cache.get(componentClass);
                if (map == null) {
                    map = new HashMap<Class<?>, Method>();
                    Method[] methods = componentClass.getMethods();
                    for (Method method : methods) {
                        Class[] parameterTypes = method.getParameterTypes();

                        if (parameterTypes.length == 1) {
                            map.put(parameterTypes[0], method);
                        }
                    }

                    cache.put(componentClass, map);
                }
            }
        }

        return map;
    }

    /**
     * Returns the component used for injections.
     */
    public T getComponent() {
        return this.component;
    }

    @SuppressWarnings("unchecked")
    public void inject(Object target) {
        Class injecteeMethodClass = target.getClass();
        Method method = null;

        // walk up the class hierarchy until the component has a matching inject method
        while (method == null && injecteeMethodClass != null) {
            // Lookup is by exact class, so for a subclass of BaseFragment the walk misses on the
            // subclass and then finds inject(BaseFragment); interfaces are never checked.
            method = methods.get(injecteeMethodClass);
            injecteeMethodClass = injecteeMethodClass.getSuperclass();
        }

        if (method == null) {
            throw new RuntimeException(
                    String.format("No %s injecting method exists in %s component", target.getClass(), componentClass));
        }

        try {
            // Reflection failures, including exceptions thrown inside the component method, are
            // rethrown wrapped in a RuntimeException.
            method.invoke(component, target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
