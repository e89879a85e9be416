/*
 * Abstract data-binding base for a three-part stats layout. It holds a LineProgressView, a
 * NumberAnimTextView and a LinearLayout for each part, plus the current HudViewModel. The view
 * fields are final and set once by the subclass constructor, and the model is stored through the
 * abstract setViewModel and read back with getViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.NumberAnimTextView;
import aris.hacker.launcher.view.progress.LineProgressView;

import app.ui.plugin.LineBarsPlugin.HudViewModel;

public abstract class BaseStatsBinding extends ViewDataBinding {
        
    public final LineProgressView batteryProgress;
    public final NumberAnimTextView firstValueText;
    public final LineProgressView memoryProgress;
    public final NumberAnimTextView secondValueText;
    public final LineProgressView storageProgress;
    public final NumberAnimTextView thirdValueText;
    public final LinearLayout viewGroupBattery;
    public final LinearLayout viewGroupMemory;
    public final LinearLayout viewGroupStorage;

    protected HudViewModel viewModel;

    public HudViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(HudViewModel viewModel);

    public BaseStatsBinding(View root, 
    LineProgressView firstProgress, NumberAnimTextView firstValueText,
    LineProgressView secondProgress, NumberAnimTextView secondValueText,
    LineProgressView thirdProgress, NumberAnimTextView thirdValueText,    
    LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        // One observed-field slot, id 0, is reserved, and the subclass registers the model's color
        // live data in it.
        super(root, 1);
        // The positional parameters map in order for progress bars, value texts and layouts alike:
        // first to battery, second to memory, third to storage.
        this.batteryProgress = firstProgress;
        this.firstValueText = firstValueText;
        this.memoryProgress = secondProgress;
        this.secondValueText = secondValueText;
        this.storageProgress = thirdProgress;
        this.thirdValueText = thirdValueText;        
        this.viewGroupBattery = firstLayout;
        this.viewGroupMemory = secondLayout;
        this.viewGroupStorage = thirdLayout;   
    }
}
