package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.NumberAnimTextView;
import aris.hacker.launcher.view.progress.LineProgressView;

import app.ui.plugin.LineBarsPlugin.HudViewModel;

/**
 * Each layout pairs a progress bar with a value text, first to third. Subclasses must make
 * setViewModel mark the binding dirty and request a rebind.
 */
public abstract class BaseStatsBinding extends ViewDataBinding {
        
    public final LineProgressView firstProgress;
    public final NumberAnimTextView firstValueText;
    public final LineProgressView secondProgress;
    public final NumberAnimTextView secondValueText;
    public final LineProgressView thirdProgress;
    public final NumberAnimTextView thirdValueText;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public HudViewModel viewModel;

    public abstract void setViewModel(HudViewModel viewModel);

    public BaseStatsBinding(View root, 
    LineProgressView firstProgress, NumberAnimTextView firstValueText,
    LineProgressView secondProgress, NumberAnimTextView secondValueText,
    LineProgressView thirdProgress, NumberAnimTextView thirdValueText,    
    LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        // One observed field slot; subclasses register only slot 0.
        super(root, 1);
        this.firstProgress = firstProgress;
        this.firstValueText = firstValueText;
        this.secondProgress = secondProgress;
        this.secondValueText = secondValueText;
        this.thirdProgress = thirdProgress;
        this.thirdValueText = thirdValueText;        
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;   
    }
}
