/*
 * Declares the abstract base for the battery-and-storage binding. It exposes the container,
 * divider, two horizontal lines, two ring progress views and several texts as public final fields,
 * along with the protected color view model. The subclass passes views in parameter order and
 * implements setViewModel to store the model and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.progress.RingProgressView;

import app.ui.plugin.PluginWidget;

public abstract class RingProgressBinding
extends ViewDataBinding {
    public final LinearLayout container;
    public final View divider;
    /**
     * Tinted from the model's color in the subclass, together with horizontalLine2.
     */
    public final HorizontalLineView horizontalLine;
    public final HorizontalLineView horizontalLine2;
    public final AppCompatTextView percentText;
    /**
     * Neither ring view is recolored by the subclass shown. Both are only exposed.
     */
    public final RingProgressView ringProgress;
    public final RingProgressView ringProgress2;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView valueText2;
    public final AppCompatTextView valueText3;
    public final AppCompatTextView valueText4;
    /**
     * Set by subclasses in setViewModel and read during executeBindings. It is null until set.
     */
    protected PluginWidget.ColorModel viewModel;

    public PluginWidget.ColorModel getViewModel() {
        return viewModel;
    }

    /**
     * The parameter order differs from the field order. Subclasses must pass slots in exactly this
     * sequence.
     */
    public RingProgressBinding(View view, AppCompatTextView titleText, RingProgressView ringProgressView, AppCompatTextView percentText, HorizontalLineView horizontalLine, HorizontalLineView horizontalLine2, AppCompatTextView valueText, RingProgressView ringProgress2, AppCompatTextView valueText2, LinearLayout linearLayout, View divider, AppCompatTextView valueText3, AppCompatTextView valueText4) {
        // One local field. Subclasses only accept local field id 0 in onFieldChange.
        super(view, 1);
        this.titleText = titleText;
        this.ringProgress = ringProgressView;
        this.percentText = percentText;
        this.horizontalLine = horizontalLine;
        this.horizontalLine2 = horizontalLine2;
        this.valueText = valueText;
        this.ringProgress2 = ringProgress2;
        this.valueText2 = valueText2;
        this.container = linearLayout;
        this.divider = divider;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
    }

    /**
     * Implementations store the model and set a dirty bit so the next pass re-reads its color.
     */
    public abstract void setViewModel(PluginWidget.ColorModel colorModel);
}
