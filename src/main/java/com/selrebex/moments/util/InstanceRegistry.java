/*
 * Keeps the registered classes in insertion order, ignoring duplicates. resetAll calls each
 * class's public static no-argument reset by reflection and logs any class that lacks one or
 * throws. It then forgets them all. Both methods lock on the class, so a register call waits while
 * a reset is running.
 */
package com.selrebex.moments.util;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Singleton classes that were built; resetAll calls each one's static reset().
 */
public final class InstanceRegistry {

    private static final Set<Class<?>> registered = new LinkedHashSet<Class<?>>();

    public static synchronized void register(Class<?> cls) {
        registered.add(cls);
    }

    public static synchronized void resetAll() {
        for (Class<?> cls : registered) {
            try {
                cls.getMethod("reset").invoke(null);
            } catch (Exception e) {
                Log.e("InstanceRegistry", "reset failed: " + cls.getName(), e);
            }
        }
        registered.clear();
    }
}
