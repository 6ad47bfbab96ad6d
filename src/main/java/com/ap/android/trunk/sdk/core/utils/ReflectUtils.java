package com.ap.android.trunk.sdk.core.utils;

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
            for (Constructor<?> c : type.getConstructors()) {
                if (c.getParameterTypes().length == args.length) {
                    return on(c.newInstance(args));
                }
            }
            throw new NoSuchMethodException(type.getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object call(String name, Object[] args) {
        try {
            for (Method m : type.getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    return m.invoke(object, args);
                }
            }
            throw new NoSuchMethodException(type.getName() + "." + name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object invoke(String name) {
        return call(name, new Object[0]);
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
