/*
 * Two-slot holder whose fields take different types depending on the constructor, and each method
 * casts them to the types it needs. The Context constructor sets up string lookup by name. The
 * no-argument constructor sets up a list cache keyed by three classes. The Object constructor
 * pairs a callback with a main-thread Handler.
 */
package app.binding;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;
import com.google.android.gms.common.internal.Preconditions;

import hacker.launcher.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceCache {

    public final Object resourceOrDialog;
    public final Object resourceKeyOrCache;
    
    public ResourceCache(Object resourceOrDialog, Object resourceKeyOrCache) {
        this.resourceOrDialog = resourceOrDialog;
        this.resourceKeyOrCache = resourceKeyOrCache;
    }

    /**
     * Needs an instance built with the Context constructor, or the casts throw ClassCastException.
     * getIdentifier returns 0 for an unknown name, which becomes null here instead of a
     * Resources.NotFoundException.
     */
    public final String getStringByName(String name) {
        Resources resources = (Resources) this.resourceOrDialog;
        String resPkg = (String)this.resourceKeyOrCache;
        int id = resources.getIdentifier(name, "string", resPkg);
        return id == 0 ? null : resources.getString(id);
    }

    public final void addToCache(Class firstClass, Class secondClass, Class thirdClass, List values) {
        ArrayMap cache = (ArrayMap)this.resourceKeyOrCache;
        // The put is made under the map's own lock because ArrayMap is not thread-safe; an equal
        // key replaces the list stored earlier.
        synchronized(cache) {
            MultiClassKey key = new MultiClassKey(firstClass, secondClass, thirdClass);
            cache.put(key, values);
        }
    }

    public ResourceCache(Object callback) {
        super();
        this.resourceKeyOrCache = new Handler(Looper.getMainLooper());
        this.resourceOrDialog = callback;
    }

    public ResourceCache(Context context) {
        super();
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.resourceOrDialog = resources;
        // Stores the package that owns a known string resource, so getStringByName searches that
        // package.
        this.resourceKeyOrCache = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public ResourceCache() {
        super();
        this.resourceOrDialog =new AtomicReference();
        this.resourceKeyOrCache= new ArrayMap();
    }

}
