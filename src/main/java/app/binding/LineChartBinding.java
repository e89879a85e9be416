package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;

import app.ui.plugin.PluginWidget;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Abstract holder for the chart, three lines, the divider and eight value texts. Subclasses supply
 * setViewModel and the slot mapping.
 */
public abstract class LineChartBinding
extends ViewDataBinding {
    public final LineChartView lineChartView;
    public final HorizontalLineView topLine;
    public final HorizontalLineView middleLine;
    public final HorizontalLineView bottomLine;
    public final View divider;
    public final AppCompatTextView valueText1;
    public final AppCompatTextView valueText2;
    public final AppCompatTextView valueText3;
    public final AppCompatTextView valueText4;
    public final AppCompatTextView valueText5;
    public final AppCompatTextView valueText6;
    public final AppCompatTextView valueText7;
    public final AppCompatTextView valueText8;
    protected PluginWidget.ColorModel viewModel;

    public PluginWidget.ColorModel getViewModel() {
        return viewModel;
    }

    /**
     * The arguments are assigned by position. Subclasses pick array slots for each position, so
     * reordering these parameters silently swaps which view each field holds.
     */
    public LineChartBinding(View view, LineChartView lineChartView, HorizontalLineView horizontalLineView, HorizontalLineView horizontalLineView2, HorizontalLineView bottomLine, View divider, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView valueText7, AppCompatTextView valueText8) {
        // One local field. Subclasses only ever accept local field id 0 in onFieldChange.
        super(view, 1);
        this.lineChartView = lineChartView;
        this.topLine = horizontalLineView;
        this.middleLine = horizontalLineView2;
        this.bottomLine = bottomLine;
        this.divider = divider;
        this.valueText1 = appCompatTextView;
        this.valueText2 = appCompatTextView2;
        this.valueText3 = appCompatTextView3;
        this.valueText4 = appCompatTextView4;
        this.valueText5 = appCompatTextView5;
        this.valueText6 = appCompatTextView6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
    }

    public abstract void setViewModel(PluginWidget.ColorModel colorModel);
}
