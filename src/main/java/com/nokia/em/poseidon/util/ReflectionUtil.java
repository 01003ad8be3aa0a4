/*
 * Calls by reflection the no-argument method named by methodName. The method must be declared
 * directly on the argument's runtime class, so inherited methods are not found.
 */
package com.nokia.em.poseidon.util;

import java.lang.reflect.Method;

public class ReflectionUtil {

    public static final String tag  = new String(new char[]{   });

    private static final String methodName  = new String(new char[]{ 'r', 'e', 's', 'e', 't', 'S', 'i', 'n', 'g', 'l', 'e', 't', 'o', 'n' });

    public static<T> void invokeNoArgMethod(T obj) {
        try {
            Method method = obj.getClass().getDeclaredMethod(methodName);
            boolean acc = method.isAccessible();
            method.setAccessible(true);
            method.invoke(obj);
            method.setAccessible(acc);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
