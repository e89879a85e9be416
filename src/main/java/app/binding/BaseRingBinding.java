/*
 * Abstract data-binding base for a battery ring layout. The subclass constructor pulls ten views
 * out of the inflated hierarchy and passes them here, where they stay fixed in final fields. The
 * BatteryViewModel sits in a protected field that the subclass's setViewModel writes and
 * getViewModel reads back.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.progress.LineProgressView;
import aris.hacker.launcher.view.progress.RingProgressView;

import app.widget.BatteryRingWidget.BatteryViewModel;

public abstract class BaseRingBinding extends ViewDataBinding {

    public final RingProgressView ringProgress;
    public final AppCompatTextView percentText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView unitText;
    public final AppCompatTextView labelText;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final LinearLayout ringGroup;
    public final LineProgressView lineProgress;
    

    /**
     * Set through setViewModel (from Kotlin, `viewModel = ...`) so the views refresh.
     */
    protected BatteryViewModel viewModel;

    public BatteryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract so each subclass can mark the model as changed and schedule a rebind after storing
     * it.
     */
    public abstract void setViewModel(BatteryViewModel viewModel);

    public BaseRingBinding(View root, RingProgressView ringProgress, AppCompatTextView percentText,
        AppCompatTextView valueText, AppCompatTextView unitText, AppCompatTextView labelText,
        ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
        LinearLayout progressLayout, LineProgressView lineProgress) {
        // The second argument reserves one observed-field slot, id 0, which the subclass uses for
        // the model's color live data.
        super(root, 1);
        this.ringProgress = ringProgress;
        this.percentText = percentText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        // The progressLayout argument is stored as ringGroup.
        this.ringGroup = progressLayout;
        this.lineProgress = lineProgress;

    }
}
