/*
 * Concrete data binding for the three-part stats layout that sets the text color of its six text
 * views from the view model's color live data. The constructor maps the hierarchy into 13 slots,
 * passes nine views to BaseStatsBinding, keeps three labels itself, then sets dirty bit 4 and
 * requests a bind. setViewModel sets bit 2 and a color change sets bit 1. executeBindings clears
 * the bits under the lock and recolors the texts, leaving progress bars and layouts untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.NumberAnimTextView;
import aris.hacker.launcher.view.progress.LineProgressView;

import hacker.launcher.R;

import app.ui.plugin.LineBarsPlugin.HudViewModel;

public final class StatsBinding extends BaseStatsBinding {
    public final AppCompatTextView batteryText;
    public final AppCompatTextView memoryText;
    public final AppCompatTextView storageText;

    public long dirtyFlags;

    /**
     * Slots 7 to 12 are found by layout id; slots 0 to 6 come from the layout's binding tags.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.viewGroupBattery, 7);
        VIEW_ID_MAP.put(R.id.batteryProgress, 8);
        VIEW_ID_MAP.put(R.id.viewGroupMemory, 9);
        VIEW_ID_MAP.put(R.id.memoryProgress, 10);
        VIEW_ID_MAP.put(R.id.viewGroupStorage, 11);
        VIEW_ID_MAP.put(R.id.storageProgress, 12);
    }

    public StatsBinding(View root) {
        this(root, ViewDataBinding.mapBindings(root, 13, VIEW_ID_MAP));
    }

    private StatsBinding(View root, Object[] bindings) {
        super(root, (LineProgressView) bindings[8], (NumberAnimTextView) bindings[2],
            (LineProgressView) bindings[10], (NumberAnimTextView) bindings[4], (LineProgressView) bindings[12],
            (NumberAnimTextView) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[9], 
            (LinearLayout) bindings[11]);
        // All bits are set during construction until the value is narrowed to bit 4, the initial
        // bind.
        this.dirtyFlags = -1L;
        this.firstValueText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.batteryText = (AppCompatTextView) bindings[1];
        this.batteryText.setTag(null);
        this.memoryText = (AppCompatTextView) bindings[3];
        this.memoryText.setTag(null);
        this.storageText = (AppCompatTextView) bindings[5];
        this.storageText.setTag(null);
        this.secondValueText.setTag(null);
        this.thirdValueText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 holds the model's color live data; fieldId 0 is a whole-value change and marks
        // bit 1.
        if(localFieldId != 0) {
            return false;
        }

        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final void setViewModel(HudViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
            
        this.notifyChange();
        // Schedules executeBindings with bit 2 set, so the texts pick up the new model's color.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        int color;
        long flags;
        androidx.lifecycle.MutableLiveData<Integer> colorData = null;
        HudViewModel model = null;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps any change that arrives mid-bind
            // for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
            
        model = this.viewModel;
        long changed = flags & 7L;
        if(changed != 0L) {
            if(model != null) {
                colorData = model.getColor();
            }
            // Re-registers slot 0 on the current model's color, or drops the observer when the
            // model is null.
            this.updateLiveDataRegistration(0, colorData);
            Integer themeColor = null;
            if(colorData != null) {
                themeColor = colorData.getValue();
            }
            // Null unboxes to 0, so with no model or no value each text gets color 0.
            color = ViewDataBinding.safeUnbox(themeColor);
        }

        else {
            color = 0;
        }

        if(changed != 0L) {
            this.firstValueText.setTextColor(color);
            this.batteryText.setTextColor(color);
            this.memoryText.setTextColor(color);
            this.storageText.setTextColor(color);
            this.secondValueText.setTextColor(color);
            this.thirdValueText.setTextColor(color);
        }
    }
}
