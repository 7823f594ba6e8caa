/*
 * Wraps an object in a dynamic proxy that logs each call's method name and arguments at debug
 * level, then forwards the call.
 */
package com.example.administrator.moshui.utils;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ProxyTools {

    /**
     * Wraps a callback so that each call is logged with its arguments before it runs.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getShowMethodInfoProxy(final T realObj) {
        // Only interfaces declared directly on the object's class are implemented, so T must be
        // one of them or the cast fails.
        return (T) Proxy.newProxyInstance(realObj.getClass().getClassLoader(), realObj.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Log.d("ProxyTools", method.getName() + " " + Arrays.toString(args));
                try {
                    return method.invoke(realObj, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the target's own exception rather than the reflection wrapper, as a
                    // direct call would.
                    throw e.getCause();
                }
            }
        });
    }
}
