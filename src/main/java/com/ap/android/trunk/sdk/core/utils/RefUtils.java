package com.zalnorex.sdk.core.utils;

import androidx.annotation.Keep;

import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

@Keep
public class RefUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static String access$000(Object[] objArr) {
        return paramsToString(objArr);
    }

    public RefUtils() {
        JniLib1741142431.cV(this, 2880);
    }

    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... clsArr) {
        try {
            return cls.getConstructor(clsArr);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public static Class<?> getClass(String className) {
        return (Class) JniLib1741142431.cL(className, 2881);
    }

    public static Method getMethod(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            return cls.getMethod(str, clsArr);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public static Method getMethodWithBestTry(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            return cls.getMethod(str, clsArr);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    e);
            CoreUtils.handleExceptions(e);
            int i = 0;
            // Walk up the class hierarchy looking for a declared method, at most 11 levels.
            for (Class<?> superclass = cls;
                 superclass != null && i <= 10; superclass = superclass.getSuperclass()) {
                i++;
                try {
                    return superclass.getDeclaredMethod(str, clsArr);
                } catch (NoSuchMethodException unused) {
                }
            }
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + cls
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + str + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + Arrays.toString(clsArr));
            return null;
        }
    }

    public static Object getEnum(Class<?> cls, String str) {
        return JniLib1741142431.cL(cls, str, 2882);
    }

    public static String getErrorMsgFromErrorParams(Object[] objArr, int i, String str) {
        return (String) JniLib1741142431.cL(objArr, i, str, 2883);
    }

    public static int getStaticInt(Class<?> cls, String str) {
        return JniLib1741142431.cI(cls, str, 2884);
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArr) {
        try {
            return method.invoke(obj, objArr);
        } catch (Exception e) {
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public static Object newInstance(Constructor<?> constructor, Object... objArr) {
        try {
            return constructor.newInstance(objArr);
        } catch (Throwable th) {
            LogUtils.w(TAG,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}), th);
            CoreUtils.handleExceptions(th);
            return null;
        }
    }

    public static Object newInterfaceInstance(Class<?> cls, InvocationHandler invocationHandler) {
        return JniLib1741142431.cL(cls, invocationHandler, 2885);
    }

    private static String paramsToString(Object[] objArr) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (objArr == null) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            for (Object obj : objArr) {
                if (obj != null) {
                    sb.append(obj.getClass().getName());
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(obj);
                    sb.append("\n");
                } else {
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sb.toString();
    }
}
