package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served), with the
 * members the app's generated bindings use: the tagged views of a layout mapped into slots, the
 * bound LiveData observed with the lifecycle owner, and a rebind whenever one of them changes.
 * A rebind runs at once, not on the next frame.
 */
public abstract class ViewDataBinding implements ViewBinding {
    private static final String ROOT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View root;
    private final LiveDataListener[] localFieldObservers;
    private LifecycleOwner lifecycleOwner;
    /** Set while a LiveData is being registered, whose first value is then not a change. */
    private boolean inLiveDataRegisterObserver;

    /**
     * No DataBindingComponent is taken, unlike the library's constructors.
     */
    protected ViewDataBinding(View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new LiveDataListener[localFieldCount];
    }

    @Override
    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** The bound LiveData are observed with this owner, and only while it is started. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Unlike the library, no lifecycle observer is added, so pending bindings are not run when
        // the owner starts.
        this.lifecycleOwner = lifecycleOwner;
        for (LiveDataListener listener : localFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    public abstract boolean hasPendingBindings();

    /** Applies the dirty values to the views and clears them. */
    protected abstract void executeBindings();

    /** Whether the change of a bound field (localFieldId) needs a rebind; marks it dirty if so. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void executePendingBindings() {
        // A call made while bindings are executing runs them again at once, where the library
        // defers it to a later rebind.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        executePendingBindings();
    }

    /** No property-change callbacks are registered in this app, so there is no one to notify. */
    public void notifyChange() {
    }

    /**
     * Observes liveData as local field localFieldId in place of what was there (null: nothing).
     * Returns whether the registration changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataListener listener = localFieldObservers[localFieldId];
        if (listener != null && listener.target == liveData) {
            return false;
        }
        if (listener != null) {
            listener.setLifecycleOwner(null);
            localFieldObservers[localFieldId] = null;
        }
        if (liveData == null) {
            return listener != null;
        }
        listener = new LiveDataListener(localFieldId, liveData);
        localFieldObservers[localFieldId] = listener;
        inLiveDataRegisterObserver = true;
        try {
            listener.setLifecycleOwner(lifecycleOwner);
        } finally {
            inLiveDataRegisterObserver = false;
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (!inLiveDataRegisterObserver && onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * The views of a layout by slot: the root (tag "layout/NAME_0") in slot 0, each view tagged
     * "binding_N" in slot N, and each other view whose id viewsWithIds maps in that slot. Slots no
     * view fills stay null.
     */
    protected static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        // Included layouts are not bound here, unlike the library's mapBindings.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith(ROOT_TAG_PREFIX)) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Observes one bound LiveData for its binding; a new value is a change of field 0 (BR._all). */
    private final class LiveDataListener implements Observer<Object> {
        /**
         * Holds its binding strongly, where the library's listener keeps only a weak reference to
         * it.
         */
        final int localFieldId;
        final LiveData<?> target;
        private LifecycleOwner owner;

        LiveDataListener(int localFieldId, LiveData<?> target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        void setLifecycleOwner(LifecycleOwner newOwner) {
            if (owner == newOwner) {
                return;
            }
            if (owner != null) {
                target.removeObserver(this);
            }
            owner = newOwner;
            if (newOwner != null) {
                target.observe(newOwner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, target, 0);
        }
    }
}
