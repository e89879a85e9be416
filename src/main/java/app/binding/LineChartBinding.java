/*
 * Declares the abstract base for the dashboard binding. It holds the line chart, three horizontal
 * lines, a divider and eight value texts as public final fields, plus the protected color view
 * model. Subclasses supply the views in constructor order and implement setViewModel to store the
 * model and schedule a rebind.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;

import app.ui.plugin.PluginWidget;

import lecho.lib.hellocharts.view.LineChartView;

public abstract class LineChartBinding
extends ViewDataBinding {
    /**
     * Never recolored by the subclass shown, only exposed to callers.
     */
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
    /**
     * Written by subclasses in setViewModel and read in their executeBindings. It is null until
     * set.
     */
    protected PluginWidget.ColorModel viewModel;

    public PluginWidget.ColorModel getViewModel() {
        return viewModel;
    }

    public LineChartBinding(View view, LineChartView lineChartView, HorizontalLineView topLine, HorizontalLineView middleLine, HorizontalLineView bottomLine, View divider, AppCompatTextView valueText1, AppCompatTextView valueText2, AppCompatTextView valueText3, AppCompatTextView valueText4, AppCompatTextView valueText5, AppCompatTextView valueText6, AppCompatTextView valueText7, AppCompatTextView valueText8) {
        // One local field. Subclasses only ever accept local field id 0 in onFieldChange.
        super(view, 1);
        this.lineChartView = lineChartView;
        this.topLine = topLine;
        this.middleLine = middleLine;
        this.bottomLine = bottomLine;
        this.divider = divider;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
    }

    /**
     * Implementations must store the model and mark it dirty so that executeBindings re-reads its
     * color.
     */
    public abstract void setViewModel(PluginWidget.ColorModel colorModel);
}
