/*
 * Binds a spinning-battery card to a view model from FuturePluginView and recolors its three
 * status texts from the model's color LiveData. The constructor maps six slots, passes five of
 * them to BaseCardBinding, clears tags and schedules a first rebind. setViewModel and
 * onFieldChange set bits in mDirtyFlags under the object lock. executeBindings takes and clears
 * those bits, re-registers the observer and applies the color. It uses the same bit scheme as the
 * other bindings but works with a different model type.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.InterceptRelativeLayout;

import app.ui.plugin.FuturePluginView;

import hacker.launcher.R;

public final class SpinBatteryBinding extends BaseCardBinding {
    /**
     * Maps the placeholder and center ids to slots 4 and 5, which the constructor passes as the
     * FrameLayout and the View.
     */
    public static final SparseIntArray sViewsWithIds;
    // 1 = color changed, 2 = view model replaced, 4 = initial binding
    public long mDirtyFlags;

    static {
        SparseIntArray intArray = new SparseIntArray();
        sViewsWithIds = intArray;
        intArray.put(R.id.spin_battery_place_holder, 4);
        intArray.put(R.id.center, 5);
    }

    public SpinBatteryBinding(View view) {
        // 6 is the bindings array size, covering slots 0 to 5.
        this(view, ViewDataBinding.mapBindings(view, 6, sViewsWithIds));
    }

    private SpinBatteryBinding(View view, Object[] bindings) {
        // Each slot is cast by position to match the BaseCardBinding parameters. Slots 1 to 3
        // become the three texts recolored later.
        super(view, (View)bindings[5], (FrameLayout)bindings[4], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[1]);
        this.mDirtyFlags = -1;
        ((InterceptRelativeLayout)bindings[0]).setTag(null);
        this.statusBatteryStatusTv.setTag(null);
        this.statusBatteryTv.setTag(null);
        this.thirdText.setTag(null);
        // Stores this binding on the root view under the data binding id.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 marks the initial pass, so the first executeBindings() recolors even before a view model is
            // set.
            this.mDirtyFlags = 4L;
        }
        {
            this.requestRebind();
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The color LiveData is the only observed field, under local id 0.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) return false;
        synchronized (this) {
            // Bit 1 marks that the observed color changed.
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public final void setViewModel(FuturePluginView.FutureViewModel futureViewModel) {
        this.viewModel = futureViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // notifyChange signals that this binding changed, and requestRebind schedules the pass
        // that reads the new model.
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The snapshot and clear happen under the lock so bits set mid-pass survive for the
            // next pass.
            this.mDirtyFlags = 0L;
        }
        FuturePluginView.FutureViewModel futureViewModel = this.viewModel;
        // Example: after construction and setViewModel the flags are 4 | 2 = 6, and 6 & 7 = 6, so
        // the texts are recolored.
        long changed = dirtyFlags & 7L;
        int color = 0;
        if (changed != 0L) {
            androidx.lifecycle.MutableLiveData<Integer> liveData = futureViewModel != null ? futureViewModel.getColor() : null;
            // Re-registering each pass moves the observer to the current model's LiveData.
            this.updateLiveDataRegistration(0, liveData);
            Integer colorValue = liveData != null ? liveData.getValue() : null;
            // A null model or a LiveData with no value gives 0.
            color = ViewDataBinding.safeUnbox(colorValue);
        }
        // Skips all view updates when no tracked bit was set.
        if (changed == 0L) return;
        this.statusBatteryStatusTv.setTextColor(color);
        this.statusBatteryTv.setTextColor(color);
        this.thirdText.setTextColor(color);
    }
}
