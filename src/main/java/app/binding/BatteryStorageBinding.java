/*
 * Binds a battery-and-storage panel layout to a color view model and recolors its texts, lines and
 * divider whenever the model's color LiveData changes. The public constructor has mapBindings
 * collect the inflated views into a 21-slot array. It hands them to RingProgressBinding, clears
 * their tags and schedules a first rebind. setViewModel and onFieldChange set bits in mDirtyFlags
 * under the object lock. executeBindings snapshots and clears those bits, re-registers the
 * LiveData observer and pushes one color to every tinted view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.progress.RingProgressView;

import app.ui.plugin.PluginWidget;

import hacker.launcher.R;

import util.StyleableIds;

public final class BatteryStorageBinding extends RingProgressBinding {
    /**
     * Maps these layout ids to slots 15 to 20 of the array built by mapBindings. The constructor
     * reads slots 17 and 19 from here as the two ring progress views.
     */
    public static final SparseIntArray sViewsWithIds;
    // 1 = color changed, 2 = view model replaced, 4 = initial binding
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.group_activity, 15);
        sparseIntArray.put(R.id.battery, 16);
        sparseIntArray.put(R.id.battery_progressview, 17);
        sparseIntArray.put(R.id.storage, 18);
        sparseIntArray.put(R.id.memory_progressview, 19);
        sparseIntArray.put(R.id.storage_side_view, 20);
    }

    public BatteryStorageBinding(View view) {
        // 21 is the size of the bindings array, one slot for each index from 0 to 20.
        this(view, ViewDataBinding.mapBindings(view, 21, sViewsWithIds));
    }

    private BatteryStorageBinding(View view, Object[] bindings) {
        // Every argument is cast by position, so the slot order must match the RingProgressBinding
        // parameter list exactly. Slot 1 becomes the divider and slot 5 the container.
        super(view, (AppCompatTextView)bindings[6], (RingProgressView)bindings[17], (AppCompatTextView)bindings[7], (HorizontalLineView)bindings[4], (HorizontalLineView)bindings[9], (AppCompatTextView)bindings[8], (RingProgressView)bindings[19], (AppCompatTextView)bindings[10], (LinearLayout)bindings[5], (View)bindings[1], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[2]);
        this.mDirtyFlags = -1;
        // Clears the layout-time tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.percentText.setTag(null);
        this.horizontalLine.setTag(null);
        ((LinearLayout)bindings[0]).setTag(null);
        // Slots 11 to 14 may be absent. Each is passed to RequiredViewCheck.reset only when present.
        if (bindings[11] != null) {
            RequiredViewCheck.reset((View)bindings[11]);
        }
        if (bindings[12] != null) {
            RequiredViewCheck.reset((View)bindings[12]);
        }
        if (bindings[13] != null) {
            RequiredViewCheck.reset((View)bindings[13]);
        }
        if (bindings[14] != null) {
            RequiredViewCheck.reset((View)bindings[14]);
        }
        this.horizontalLine2.setTag(null);
        this.valueText.setTag(null);
        this.valueText2.setTag(null);
        this.container.setTag(null);
        this.divider.setTag(null);
        this.valueText3.setTag(null);
        this.valueText4.setTag(null);
        // Stores this binding on the root view under the data binding id.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        {
            // Schedules executeBindings instead of running it here, so the first color pass
            // happens later with bit 4 set.
            this.requestRebind();
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial 4.
            if (this.mDirtyFlags != 0L) return true;
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings registers only the color LiveData, under local id 0, so changes from any
        // other id are ignored.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) return false;
        synchronized (this) {
            // Bit 1 records that the observed color changed. The early false returns leave the
            // flags untouched.
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public final void setViewModel(PluginWidget.ColorModel colorModel) {
        this.viewModel = colorModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // notifyChange tells observers of this binding that it changed. requestRebind then
        // schedules executeBindings to apply the new model.
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int color;
        androidx.lifecycle.MutableLiveData<Integer> liveData;
        Integer colorValue;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change that arrives during the pass
            // sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PluginWidget.ColorModel colorModel = this.viewModel;
        // 7 masks bits 1, 2 and 4. Example: flags of 4 after construction plus 2 from setViewModel
        // give 6, so the pass runs.
        long changed = dirtyFlags & 7L;
        if (changed != 0L) {
            liveData = colorModel != null ? colorModel.getColor() : null;
            // Re-registering on every pass moves the observer to the current model's LiveData.
            // With a null model it unregisters.
            this.updateLiveDataRegistration(0, liveData);
            colorValue = liveData != null ? liveData.getValue() : null;
            // safeUnbox turns a null color into 0 (no model, or LiveData with no value yet).
            color = ViewDataBinding.safeUnbox(colorValue);
        } else {
            color = 0;
            colorValue = null;
        }
        // Nothing changed since the last pass, so the views keep their current colors.
        if (changed == 0L) return;
        this.titleText.setTextColor(color);
        this.percentText.setTextColor(color);
        // The line views receive the boxed value and may see null, while the text views always get
        // an int.
        StyleableIds.setTint(this.horizontalLine, colorValue);
        StyleableIds.setTint(this.horizontalLine2, colorValue);
        this.valueText.setTextColor(color);
        this.valueText2.setTextColor(color);
        this.divider.setBackgroundColor(color);
        this.valueText3.setTextColor(color);
        this.valueText4.setTextColor(color);
    }
}
