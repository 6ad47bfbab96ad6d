package com.ap.android.trunk.sdk.core.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Fluent reflection over a class or an instance; every failure is rethrown unchecked.
 */
public final class ReflectUtils {
    private final Class<?> type;
    public final Object object;
    public Object value;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Class<?> loadClass(String name) {
        return forName(name);
    }

    public static ReflectUtils on(Class<?> type) {
        return new ReflectUtils(type, null);
    }

    public static ReflectUtils wrap(Class<?> type) {
        return on(type);
    }

    public static ReflectUtils forInterface(Class<?> type) {
        return on(type);
    }

    public static ReflectUtils on(Object object) {
        return new ReflectUtils(object.getClass(), object);
    }

    public ReflectUtils create(Object[] args) {
        try {
            Constructor<?> found = null;
            for (Constructor<?> c : type.getConstructors()) {
                if (c.getParameterTypes().length == args.length) {
                    if (accepts(c.getParameterTypes(), args)) {
                        return on(c.newInstance(args));
                    }
                    if (found == null) {
                        found = c;
                    }
                }
            }
            if (found != null) {
                return on(found.newInstance(args));
            }
            throw new NoSuchMethodException(type.getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object call(String name, Object[] args) {
        try {
            Method found = null;
            for (Method m : type.getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    if (accepts(m.getParameterTypes(), args)) {
                        return m.invoke(object, args);
                    }
                    if (found == null) {
                        found = m;
                    }
                }
            }
            if (found != null) {
                return found.invoke(object, args);
            }
            throw new NoSuchMethodException(type.getName() + "." + name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object invoke(String name) {
        return call(name, new Object[0]);
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (args[i] == null) {
                if (p.isPrimitive()) {
                    return false;
                }
            } else {
                if (p.isPrimitive()) {
                    p = Array.get(Array.newInstance(p, 1), 0).getClass();
                }
                if (!p.isInstance(args[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    public ReflectUtils field(String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            value = f.get(object);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object proxy(InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    public Object createProxy(InvocationHandler handler) {
        return proxy(handler);
    }
}
