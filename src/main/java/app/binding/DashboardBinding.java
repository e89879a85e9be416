/*
 * Binds a dashboard layout with a line chart and an included terminal panel to a color view model.
 * It recolors three horizontal lines, a divider and eight value texts from the model's color
 * LiveData. The constructor maps 19 slots, passes them to LineChartBinding and verifies that the
 * included terminal layout has its required children, throwing if one is missing. It then
 * schedules a first rebind. Dirty-bit tracking works as in the other bindings: setViewModel and
 * onFieldChange set bits under the lock, and executeBindings consumes them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.TerminalWindowView;

import app.ui.plugin.PluginWidget;

import hacker.launcher.R;

import lecho.lib.hellocharts.view.LineChartView;

import util.StyleableIds;
import androidx.viewbinding.ViewBindings;

public final class DashboardBinding extends LineChartBinding {
    /**
     * Maps these layout ids to slots 15 to 18. Slot 18 becomes the LineChartView passed to the
     * base class.
     */
    public static final SparseIntArray sViewsWithIds;
    // 1 = color changed, 2 = view model replaced, 4 = initial binding
    public long mDirtyFlags;
    /**
     * Kept only so its tag can be cleared. It receives no color in executeBindings.
     */
    public final FrameLayout mboundView13;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.group_time, 15);
        sparseIntArray.put(R.id.group_date, 16);
        sparseIntArray.put(R.id.group_memory, 17);
        sparseIntArray.put(R.id.lineChartView, 18);
    }

    public DashboardBinding(View view) {
        // 19 is the bindings array size, one slot for each index from 0 to 18.
        this(view, ViewDataBinding.mapBindings(view, 19, sViewsWithIds));
    }

    private DashboardBinding(View view, Object[] bindings) {
        // The argument order must match the LineChartBinding parameters because each slot is cast
        // by position. Slot 1 becomes bottomLine and slot 10 the divider.
        super(view, (LineChartView)bindings[18], (HorizontalLineView)bindings[4], (HorizontalLineView)bindings[9], (HorizontalLineView)bindings[1], (View)bindings[10], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[12], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[7], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[11], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[8]);
        // All bits are set until the locked assignment of 4 below. hasPendingBindings() reports dirty throughout
        // construction.
        this.mDirtyFlags = -1;
        this.topLine.setTag(null);
        this.middleLine.setTag(null);
        this.bottomLine.setTag(null);
        ((LinearLayout)bindings[0]).setTag(null);
        this.mboundView13 = (FrameLayout)bindings[13];
        this.mboundView13.setTag(null);
        // Slot 14 may be absent, in which case the required-child check is skipped entirely.
        if (bindings[14] != null) {
            // The included terminal layout must contain all of its required children
            View terminalRoot = (View)bindings[14];
            int missingId;
            // The children are checked in a fixed order, and only the first missing id is
            // reported. If both bling and button are absent, the message names bling.
            if ((LinearLayout)ViewBindings.findChildViewById(terminalRoot, R.id.bling) == null) {
                missingId = R.id.bling;
            } else if ((LinearLayout)ViewBindings.findChildViewById(terminalRoot, R.id.button) == null) {
                missingId = R.id.button;
            } else if ((TerminalWindowView)ViewBindings.findChildViewById(terminalRoot, R.id.terminalConsoleView) == null) {
                missingId = R.id.terminalConsoleView;
            } else {
                missingId = 0;
            }
            // A missingId of 0 means all three children were found.
            if (missingId != 0) {
                // The resource name makes the failure message name the missing view instead of a
                // raw id.
                String resourceName = terminalRoot.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        this.divider.setTag(null);
        this.valueText1.setTag(null);
        this.valueText2.setTag(null);
        this.valueText3.setTag(null);
        this.valueText4.setTag(null);
        this.valueText5.setTag(null);
        this.valueText6.setTag(null);
        this.valueText7.setTag(null);
        this.valueText8.setTag(null);
        // Stores this binding on the root view under the data binding id.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        {
            // Defers the first color pass to executeBindings with bit 4 set.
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
        // Only the color LiveData is observed, under local id 0, so other field ids report no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) return false;
        synchronized (this) {
            // Bit 1 marks a color change. Returning true tells the library a rebind is needed.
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
        // The model is assigned and flagged before notifyChange and requestRebind, so the
        // scheduled pass sees bit 2.
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        Integer colorValue;
        androidx.lifecycle.MutableLiveData<Integer> liveData;
        int color;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked step keeps any bit set during the pass for the
            // next one.
            this.mDirtyFlags = 0L;
        }
        PluginWidget.ColorModel colorModel = this.viewModel;
        // Bits 1, 2 and 4 all lead to the same full recolor. Example: only bit 1 set gives 1,
        // which is non-zero, so every view is recolored.
        long changed = dirtyFlags & 7L;
        if (changed != 0L) {
            liveData = colorModel != null ? colorModel.getColor() : null;
            // Moves the observer to the current model's LiveData. A null model leaves nothing
            // observed.
            this.updateLiveDataRegistration(0, liveData);
            colorValue = liveData != null ? liveData.getValue() : null;
            // A null model or an unset LiveData yields 0.
            color = ViewDataBinding.safeUnbox(colorValue);
        } else {
            color = 0;
            colorValue = null;
        }
        // Returns without touching any view when no tracked bit was set.
        if (changed == 0L) return;
        // The lines take the boxed color, which may be null, while the texts and divider use the
        // unboxed int.
        StyleableIds.setTint(this.topLine, colorValue);
        StyleableIds.setTint(this.middleLine, colorValue);
        StyleableIds.setTint(this.bottomLine, colorValue);
        this.divider.setBackgroundColor(color);
        this.valueText1.setTextColor(color);
        this.valueText2.setTextColor(color);
        this.valueText3.setTextColor(color);
        this.valueText4.setTextColor(color);
        this.valueText5.setTextColor(color);
        this.valueText6.setTextColor(color);
        this.valueText7.setTextColor(color);
        this.valueText8.setTextColor(color);
    }
}
