/*
 * Reflection helpers that return null, or -1, instead of throwing when a lookup or call fails.
 * Failures in constructor lookup, method lookup, invoke and newInstance are logged as warnings
 * under TAG and passed to CoreUtils.handleExceptions. Failures in class, enum, static field and
 * proxy lookups return without logging. getMethodWithBestTry falls back to searching declared
 * methods up the superclass chain, and paramsToString renders argument arrays as text.
 */
package com.ap.android.trunk.sdk.core.utils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

@Keep
public class RefUtils {
    private static final String TAG = StringFog.a(new byte[]{},
            new byte[]{});

    /**
     * A public bridge to the private paramsToString, so code outside this class can format an
     * argument array.
     */
    public static String access$000(Object[] objArr) {
        return paramsToString(objArr);
    }

    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... clsArr) {
        try {
            return cls.getConstructor(clsArr);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG,
                    StringFog.a(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public static Class<?> getClass(String className) {
        try {
            // This catches Throwable, so a class that exists but fails to link or run its static
            // initialization also returns null, not only a missing name.
            return Class.forName(className);
        } catch (Throwable th) {
            return null;
        }
    }

    public static Method getMethod(Class<?> cls, String methodName, Class<?>... clsArr) {
        try {
            return cls.getMethod(methodName, clsArr);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG,
                    StringFog.a(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public static Method getMethodWithBestTry(Class<?> cls, String methodName, Class<?>... clsArr) {
        try {
            return cls.getMethod(methodName, clsArr);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG,
                    StringFog.a(new byte[]{}, new byte[]{}),
                    e);
            CoreUtils.handleExceptions(e);
            int i = 0;
            // Walk up the class hierarchy looking for a declared method, at most 11 levels.
            for (Class<?> superclass = cls;
                 superclass != null && i <= 10; superclass = superclass.getSuperclass()) {
                i++;
                try {
                    // getDeclaredMethod also finds private and protected methods of each class,
                    // which getMethod cannot. The first class checked is cls itself, then each
                    // superclass in turn.
                    return superclass.getDeclaredMethod(methodName, clsArr);
                } catch (NoSuchMethodException unused) {
                }
            }
            // This is reached only when no class in the searched chain declares the method, and it
            // logs the class, the name and the parameter types.
            LogUtils.w(TAG,
                    StringFog.a(new byte[]{}, new byte[]{}) + cls
                            + StringFog.a(new byte[]{}, new byte[]{})
                            + methodName + StringFog.a(new byte[]{},
                            new byte[]{}) + Arrays.toString(clsArr));
            return null;
        }
    }

    public static Object getEnum(Class<?> cls, String str) {
        try {
            // The raw Class cast lets Enum.valueOf accept a wildcard type. A non-enum class or an
            // unknown constant name throws, which becomes null.
            return Enum.valueOf((Class) cls, str);
        } catch (Throwable th) {
            return null;
        }
    }

    public static String getErrorMsgFromErrorParams(Object[] errorParams, int index, String defaultMsg) {
        // A null array, or an index outside 0 to length-1, returns defaultMsg. A null element
        // within range returns the string "null" from String.valueOf.
        return errorParams != null && index >= 0 && index < errorParams.length ? String.valueOf(errorParams[index]) : defaultMsg;
    }

    public static int getStaticInt(Class<?> cls, String str) {
        try {
            // getInt(null) reads a public static field. A missing name, an instance field, or a
            // type that cannot widen to int, such as long, throws and returns -1.
            return cls.getField(str).getInt(null);
        } catch (Throwable th) {
            return -1;
        }
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArr) {
        try {
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException, which is also caught here and becomes null. obj may be
            // null when the method is static.
            return method.invoke(obj, objArr);
        } catch (Exception e) {
            LogUtils.w(TAG,
                    StringFog.a(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public static Object newInstance(Constructor<?> constructor, Object... objArr) {
        try {
            return constructor.newInstance(objArr);
        } catch (Throwable th) {
            LogUtils.w(TAG,
                    StringFog.a(new byte[]{},
                            new byte[]{}), th);
            CoreUtils.handleExceptions(th);
            return null;
        }
    }

    public static Object newInterfaceInstance(Class<?> cls, InvocationHandler invocationHandler) {
        try {
            // The proxy uses the interface's own class loader and implements only that interface.
            // Passing a class that is not an interface makes newProxyInstance throw, which becomes
            // null.
            return Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, invocationHandler);
        } catch (Throwable th) {
            return null;
        }
    }

    private static String paramsToString(Object[] objArr) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.a(new byte[]{},
                new byte[]{}));
        if (objArr == null) {
            sb.append(StringFog.a(new byte[]{}, new byte[]{}));
        } else {
            for (Object obj : objArr) {
                // A non-null element adds its class name, a StringFog.a piece, its toString and a
                // newline.
                if (obj != null) {
                    sb.append(obj.getClass().getName());
                    sb.append(StringFog.a(new byte[]{}, new byte[]{}));
                    sb.append(obj);
                    sb.append("\n");
                } else {
                    sb.append(StringFog.a(new byte[]{}, new byte[]{}));
                }
            }
            // Once any element has been written, this drops the final character, which after a
            // non-null element is its trailing newline.
            if (objArr.length > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        sb.append(StringFog.a(new byte[]{}, new byte[]{}));
        return sb.toString();
    }
}
