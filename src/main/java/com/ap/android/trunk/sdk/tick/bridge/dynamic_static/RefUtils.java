/*
 * Maps class names from a fixed package prefix to a target package, loads the mapped class, finds
 * methods by name and argument count, and wraps an InvocationHandler in a dynamic proxy.
 * getMappedClass goes through mapClass, which calls readClassPackageMapRecord first so that the
 * static classPackageTo holds the stored target before any rewrite. Reflection failures are logged
 * or swallowed, so callers get null rather than an exception.
 */
package com.ap.android.trunk.sdk.tick.bridge.dynamic_static;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Keep
public class RefUtils {

    /**
     * A null varargs array counts as zero, so a call with null args matches only parameterless
     * methods.
     */
    public static int getArgsLength(Object... args) {
        return (args == null) ? 0 : args.length;
    }

    /**
     * Returns null if the mapped name cannot be loaded, after logging both the requested and the
     * mapped name.
     */
    public static final Class getMappedClass(String fullname) {
        String mappedName = mapClass(fullname);
        try {
            Class mappedClass = Class.forName(mappedName);
            return mappedClass;
        } catch (Throwable throwable) {
            BridgeLogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}) + fullname + StringFog.a(new byte[]{}, new byte[]{}) + mappedName, throwable);
            return null;
        }
    }

    /**
     * Public methods, including inherited ones, are searched first, and the declared methods of
     * cls only if none match, so a non-public method is found only when it is declared on cls
     * itself. Errors from either lookup are swallowed, so null means no match or a failed lookup.
     */
    public static Method getMatchedMethod(Class cls, String methodName, Object... args) {
        Method matched = null;
        if (cls == null || methodName == null) {
            return null;
        }
        try {
            matched = getMatchedMethod(cls.getMethods(), methodName, args);
        } catch (Throwable th) {
        }
        if (matched == null) {
            try {
                matched = getMatchedMethod(cls.getDeclaredMethods(), methodName, args);
            } catch (Throwable th2) {
            }
        }
        try {
            // Making the method accessible lets callers invoke a private or protected method found
            // through getDeclaredMethods.
            if (!(matched == null || matched.isAccessible())) {
                matched.setAccessible(true);
            }
        } catch (Throwable th3) {
        }
        return matched;
    }

    /**
     * Matching uses only the name and the parameter count, not the types. For args ("a", 1), the
     * first two-parameter method with that name in array order is returned, whether it is
     * load(String,int) or load(Object,Object).
     */
    private static Method getMatchedMethod(Method[] methods, String methodName, Object... args) {
        for (Method method : methods) {
            Class[] types = method.getParameterTypes();
            if (method.getName().equals(methodName) && getTypesLength(types) == getArgsLength(args)) {
                return method;
            }
        }
        return null;
    }

    private static int getTypesLength(Class... args) {
        return (args == null) ? 0 : args.length;
    }

    // Replaces the original package prefix of a class name with the recorded target package.
    private static final String mapClass(String fullname) {
        // Runs before the rewrite so that a stored target package replaces the initial
        // classPackageTo.
        readClassPackageMapRecord();
        if (!(classPackageFrom == null || classPackageTo == null || fullname == null)) {
            // replaceFirst treats classPackageFrom as a regular expression and rewrites only its
            // first occurrence. A name that does not contain it is returned unchanged.
            fullname = fullname.replaceFirst(classPackageFrom, classPackageTo);
        }
        return fullname;
    }

    /**
     * The proxy implements only cls and is defined in its class loader. Every call is forwarded to
     * target, and calls return null when target is null.
     */
    public static Object newInterfaceInstance(Class<?> cls, final InvocationHandler target) {
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new InvocationHandler() {

            @Override
            public final Object invoke(Object object, Method method, Object[] args) throws Throwable {
                InvocationHandler invocationHandler = target;
                if (invocationHandler != null) {
                    return invocationHandler.invoke(object, method, args);
                }
                return null;
            }
        });
    }

    // Loads the package mapping once, from shared preferences or, without a context, from a system property.
    private static void readClassPackageMapRecord() {
        // The guard skips the lookup only once a record has been found. While no value is stored,
        // the lookup runs again on every mapClass call.
        if (classPackageMapRecord == null) {
            String res = null;
            try {
                if (ContextHolder.getContext() != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    res = ContextHolder.getContext().getSharedPreferences(SP_FILE, 0).getString(KEY_CLASS_MAP, null);
                } else {
                    BridgeLogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}), null);
                    res = System.getProperty(KEY_CLASS_MAP);
                }
                classPackageMapRecord = res;
                BridgeLogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + classPackageMapRecord);
                if (classPackageMapRecord != null) {
                    // The trimmed stored value becomes the target package. Without a record,
                    // classPackageTo keeps its initial value.
                    classPackageTo = classPackageMapRecord.trim();
                }
                BridgeLogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + classPackageMapRecord + StringFog.a(new byte[]{}, new byte[]{}) + classPackageFrom + StringFog.a(new byte[]{}, new byte[]{}) + classPackageTo);
            } catch (Throwable th) {
            }
        }
    }

    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});
    private static final String classPackageFrom = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Stays null until a record is found, and also serves as the loaded flag.
     */
    private static String classPackageMapRecord;
    private static String classPackageTo = StringFog.a(new byte[]{}, new byte[]{});
    private static final String SP_FILE = StringFog.a(new byte[]{}, new byte[]{});
    private static final String KEY_CLASS_MAP = StringFog.a(new byte[]{}, new byte[]{});
}
