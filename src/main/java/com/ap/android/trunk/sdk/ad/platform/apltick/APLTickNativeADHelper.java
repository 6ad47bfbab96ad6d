/*
 * Wraps a platform native ad object that is reached only through reflection, with no compile-time
 * reference to its library. The constructor looks up the class by name and builds an instance from
 * the code id. Every other method finds a method on that instance by name and invokes it.
 * setAdListener builds a dynamic proxy of the platform's listener interface and maps its
 * callbacks, by method name, onto the plain Callback interface. The icon and image getters return
 * null on any error, while title, description, action text, bind and destroy pass reflection
 * exceptions on.
 */
package com.ap.android.trunk.sdk.ad.platform.apltick;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class APLTickNativeADHelper {
    private static final String sdkClassName = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * The platform ad instance, set in the constructor; every method below invokes on it.
     */
    protected Object target;

    public APLTickNativeADHelper(String codeId) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Class<?> nativeADCls = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // Needs a public constructor that takes exactly one String. Otherwise getConstructor
        // throws NoSuchMethodException and no helper is created.
        Constructor<?> nativeADСonstructor = nativeADCls.getConstructor(String.class);
        target = nativeADСonstructor.newInstance(codeId);
    }

    /**
     * Platform-neutral events that the proxy from setAdListener forwards to; APLNativeAD turns
     * them into SDK callbacks.
     */
    public interface Callback {
        void onLoadSuccess();

        void onLoadFailed(String errMsg);

        void onClick();

        void onExposure();
    }

    public final String getIconUrl() {
        try {
            Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}));
            // Calling toString on a null result throws NullPointerException, which the catch turns
            // into a null URL, just as it does for a missing method.
            return method.invoke(target).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    // 绑定AD对象到视图
    public final void bindView(ViewGroup dummyLayout, List<View> clickViews) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Looks for a method taking (ViewGroup, List). The APAdNativeAdContainer that APLNativeAD
        // passes fits the ViewGroup parameter.
        Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
        method.invoke(target, dummyLayout, clickViews);
    }

    public final void setAdListener(final Callback callback) throws InvocationTargetException, IllegalAccessException {
        Class<?> nativeADListenerCls = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
        // The setter is looked up on a class named by a separate StringFog string, not on target's
        // runtime class, and its single parameter type is the listener interface.
        Method setListenerMethod = RefUtils.getMethod(RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{})), StringFog.a(new byte[]{}, new byte[]{}), nativeADListenerCls);
        Object nativeADListenerInvocationHandler = RefUtils.newInterfaceInstance(nativeADListenerCls,
                new InvocationHandler() {
                    @Override
                    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            String methodName = method.getName();
                            // Dispatch goes by method name only, so overloads share a branch, and
                            // a name that matches no branch does nothing.
                            if (methodName.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                callback.onLoadSuccess();
                            } else if (methodName.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                String errorMsg = null;
                                // The error message is the second argument. For example, args of
                                // length 2 gives args[1].toString(), and fewer arguments leave it
                                // null. A null args[1] throws, and that exception is logged
                                // without reaching onLoadFailed.
                                if (args != null && args.length >= 2) {
                                    errorMsg = args[1].toString();
                                }
                                callback.onLoadFailed(errorMsg);
                            } else if (methodName.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                callback.onClick();
                            } else if (methodName.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                callback.onExposure();
                            }
                        } catch (Throwable e) {
                            // Exceptions from the callbacks are logged here and never propagate
                            // back into the platform's listener call.
                            LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}), e);
                        }
                        // Every proxied call returns null.
                        return null;
                    }
                });
        // The proxy is registered only after it is fully built.
        setListenerMethod.invoke(target, nativeADListenerInvocationHandler);
    }

    public final String getImageUrl() {
        try {
            Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}));
            // Uses the same null-on-any-error pattern as getIconUrl.
            return method.invoke(target).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public final String getTitle() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}));
        // Unlike the URL getters, failures here propagate, and a null result from the platform
        // throws NullPointerException.
        return method.invoke(target).toString();
    }

    public final String getDesc() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}));
        return method.invoke(target).toString();
    }

    public final String getActionText() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}));
        return method.invoke(target).toString();
    }

    public final void destroy() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = target.getClass().getMethod(StringFog.a(new byte[]{}, new byte[]{}));
        // Invoked with no arguments; its result is discarded.
        method.invoke(target);
    }
}
