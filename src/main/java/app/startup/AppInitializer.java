/*
 * Builds the components listed in a Bundle whose values equal the androidx_startup string.
 * discoverAndInitialize turns matching keys into classes, collects the Initializer subclasses,
 * then calls doInitialize on each with one shared in-progress set. doInitialize creates
 * dependencies first by recursion, stores each create result in mInitialized, and uses the
 * in-progress set to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import hacker.launcher.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that builds the Initializer classes named in a Bundle, creating each dependency
 * before the component that needs it and caching every result by class.
 */
public final class AppInitializer {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        // The application context is kept and passed to every create, so the shared instance holds
        // no shorter-lived context.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    /**
     * Only the first caller's context is used. Once sInstance exists, later arguments are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startupValue = this.mContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // Shared across all roots. Each class leaves it once created, so it holds only the
                // chain currently being built.
                HashSet hashSet = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // Only keys whose value equals the androidx_startup string are treated as
                    // class names. An unknown class aborts startup, and classes that are not
                    // Initializer are skipped.
                    if (startupValue.equals(bundle.getString(next, null))) {
                        Class<?> cls = Class.forName(next);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator<Class<?>> it2 = this.mDiscovered.iterator();
                while (it2.hasNext()) {
                    Class<?> next2 = it2.next();
                    doInitialize(next2, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet hashSet) {
        String sectionName;
        if (androidx.tracing.Trace.isEnabled()) {
            sectionName = cls.getSimpleName();
            Trace.beginSection(sectionName);
        }
        try {
            // As an example, A depends on B and B depends on A. A enters the set, then B enters,
            // then B asks for A and finds it there. The recursive call runs inside the caller's
            // try, so the IllegalStateException reaches discoverAndInitialize wrapped in
            // StartupException, once for each level it passes through.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            Object result = this.mInitialized.get(cls);
            // containsKey is used rather than a null check, so a component whose create returned
            // null is still cached and not rebuilt.
            if (!this.mInitialized.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor. Any failure while constructing, resolving
                    // dependencies or creating becomes a StartupException.
                    Object component = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = ((Initializer) component).dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!this.mInitialized.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    Object created = ((Initializer) component).create(this.mContext);
                    // Leaving the in-progress set before caching lets later paths reach this class
                    // through the cache rather than hitting the cycle check.
                    hashSet.remove(cls);
                    this.mInitialized.put(cls, created);
                    result = created;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
