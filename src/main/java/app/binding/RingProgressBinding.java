package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.progress.RingProgressView;

import app.ui.plugin.PluginWidget;

/**
 * Abstract holder for two rings, two lines, the divider, the container, the title, the percent
 * text and four value texts. Subclasses supply setViewModel.
 */
public abstract class RingProgressBinding
extends ViewDataBinding {
    public final LinearLayout container;
    public final View divider;
    public final HorizontalLineView horizontalLine;
    public final HorizontalLineView horizontalLine2;
    public final AppCompatTextView percentText;
    public final RingProgressView ringProgress;
    public final RingProgressView ringProgress2;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView valueText2;
    public final AppCompatTextView valueText3;
    public final AppCompatTextView valueText4;
    protected PluginWidget.ColorModel viewModel;

    public PluginWidget.ColorModel getViewModel() {
        return viewModel;
    }

    /**
     * The parameter order differs from the field order, and subclasses pass bindings slots by
     * position. For example, the third argument becomes percentText and the ninth becomes
     * container.
     */
    public RingProgressBinding(View view, AppCompatTextView appCompatTextView, RingProgressView ringProgressView, AppCompatTextView appCompatTextView2, HorizontalLineView horizontalLineView, HorizontalLineView horizontalLineView2, AppCompatTextView appCompatTextView3, RingProgressView ringProgress2, AppCompatTextView appCompatTextView4, LinearLayout linearLayout, View divider, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6) {
        // One local field. Subclasses only accept local field id 0 in onFieldChange.
        super(view, 1);
        this.titleText = appCompatTextView;
        this.ringProgress = ringProgressView;
        this.percentText = appCompatTextView2;
        this.horizontalLine = horizontalLineView;
        this.horizontalLine2 = horizontalLineView2;
        this.valueText = appCompatTextView3;
        this.ringProgress2 = ringProgress2;
        this.valueText2 = appCompatTextView4;
        this.container = linearLayout;
        this.divider = divider;
        this.valueText3 = appCompatTextView5;
        this.valueText4 = appCompatTextView6;
    }

    public abstract void setViewModel(PluginWidget.ColorModel colorModel);
}
