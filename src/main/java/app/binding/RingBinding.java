/*
 * Concrete data binding for the battery ring layout that colors all of its views from the view
 * model's color live data. The constructor maps the view hierarchy into slots, hands ten views to
 * BaseRingBinding, keeps four extra ring views and flags an initial bind. setViewModel and
 * live-data changes set dirty bits under the instance lock and ask for a rebind. executeBindings
 * later takes and clears the bits, re-registers the observer on the current model's color and
 * applies it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.progress.LineProgressView;
import aris.hacker.launcher.view.progress.RingProgressView;

import adapter.ImageAdapters;
import app.widget.BatteryRingWidget.BatteryViewModel;

import hacker.launcher.R;

/**
 * Dirty bits: 1 = observed color changed (set in onFieldChange), 2 = view model replaced, 4 = initial bind
 * from the constructor. Any of them recolors every view.
 */
public final class RingBinding extends BaseRingBinding {

    public final RingProgressView ringProgress1;
    public final RingProgressView ringProgress2;
    public final RingProgressView ringProgress3;
    public final RingProgressView ringProgress4;

    /**
     * All bits are set until the constructor narrows the value to the initial-bind bit 4.
     */
    public long dirtyFlags;

    /**
     * Views found by layout id get slots 14 to 18 in the bindings array; the lower slots come from
     * the layout's binding tags.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.group_battery, 14);
        VIEW_ID_MAP.put(R.id.group_battery_circle, 15);
        VIEW_ID_MAP.put(R.id.percentTv, 16);
        VIEW_ID_MAP.put(R.id.group_round_progress, 17);
        VIEW_ID_MAP.put(R.id.ringGroup, 18);
    }

    public RingBinding(View root) {
        // 19 is the slot count, one past the highest mapped index, 18.
        this(root, ViewDataBinding.mapBindings(root, 19, VIEW_ID_MAP));
    }

    private RingBinding(View root, Object[] bindings) {
        super(root, (RingProgressView) bindings[3], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[10],
            (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4], (ImageView) bindings[13], (ImageView) bindings[1], 
            (ImageView) bindings[2], (LinearLayout) bindings[18], (LineProgressView) bindings[11]);
        this.dirtyFlags = -1L;
        // The tags are cleared once each view has been found, since they served only for the
        // lookup.
        this.ringProgress.setTag(null);
        this.percentText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.labelText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.ringProgress1 = (RingProgressView) bindings[6];
        this.ringProgress1.setTag(null);
        this.ringProgress2 = (RingProgressView) bindings[7];
        this.ringProgress2.setTag(null);
        this.ringProgress3 = (RingProgressView) bindings[8];
        this.ringProgress3.setTag(null);
        this.ringProgress4 = (RingProgressView) bindings[9];
        this.ringProgress4.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.lineProgress.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        // Schedules executeBindings instead of running it now.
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
        // Only slot 0, the color live data, is observed; fieldId 0 marks a whole-value change,
        // which sets bit 1.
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
    public final void setViewModel(BatteryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        // requestRebind schedules executeBindings with bit 2 set.
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        int color;
        long flags;
        Integer themeColor = null;
        androidx.lifecycle.MutableLiveData<Integer> colorData = null;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving during the bind
            // sets new bits for the next pass and is not lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BatteryViewModel model = this.viewModel;
        long changed = flags & 7L;
        if(changed != 0L) {

            if(model != null) {
                colorData = model.getColor();
            }

            // Moves the slot 0 observer to the current model's live data; with no model, null is
            // passed and the old observer is dropped.
            this.updateLiveDataRegistration(0, colorData);
            if(colorData != null) {
                themeColor = colorData.getValue();
            }

            // A missing value unboxes to 0: with no model set, themeColor is null, and the texts
            // and rings get color 0.
            color = ViewDataBinding.safeUnbox(themeColor);
        }

        else {
            color = 0;
        }

        if(changed != 0L) {
            this.ringProgress.setThemeColor(color);
            this.percentText.setTextColor(color);
            this.valueText.setTextColor(color);
            this.unitText.setTextColor(color);
            this.labelText.setTextColor(color);
            this.ringProgress1.setThemeColor(color);
            this.ringProgress2.setThemeColor(color);
            this.ringProgress3.setThemeColor(color);
            this.ringProgress4.setThemeColor(color);
            // The icons receive the boxed value, null included.
            ImageAdapters.setTintColor(this.firstIcon, themeColor);
            ImageAdapters.setTintColor(this.secondIcon, themeColor);
            ImageAdapters.setTintColor(this.thirdIcon, themeColor);
            LineProgressView progressView = this.lineProgress;

            // The line bar is recolored only when a value exists, so it keeps its previous color
            // when themeColor is null.
            if(themeColor != null) {
                progressView.setColor(themeColor.intValue());
            }
        }
    }
}
