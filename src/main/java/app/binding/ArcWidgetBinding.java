/*
 * Abstract data binding for the arc widget: its two arc images, its title text and the current
 * view model. WidgetArcBinding supplies the rebinding, and this constructor registers the two
 * observed slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.widget.ArcWidget;

/**
 * Holder for the two arcs and the title of layout_widget_arc. Subclasses make setViewModel mark the
 * binding dirty and request a rebind.
 */
public abstract class ArcWidgetBinding extends ViewDataBinding {
    public final ImageView clockwiseArc;
    public final ImageView counterClockwiseArc;
    public final TextView titleText;

    /**
     * Protected so that the subclass's setViewModel can store the model before it requests a
     * rebind.
     */
    protected ArcWidget.ArcWidgetViewModel viewModel;

    public ArcWidget.ArcWidgetViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(ArcWidget.ArcWidgetViewModel viewModel);

    public ArcWidgetBinding(View root, ImageView clockwiseArc, ImageView counterClockwiseArc, TextView titleText) {
        // Two observed fields: 0 the title, 1 the color.
        super(root, 2);
        this.clockwiseArc = clockwiseArc;
        this.counterClockwiseArc = counterClockwiseArc;
        this.titleText = titleText;
    }
}
