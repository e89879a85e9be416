/*
 * Abstract data binding for the date and time widget: three text views, the three lines and the
 * current view model. WidgetDatetimeBinding implements setViewModel and the colour binding; this
 * class only holds the views and the model.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.widget.DateTimeWidget;

/**
 * Holder for the time, date and weekday texts of layout_widget_datetime and the line under each.
 * Subclasses make setViewModel mark the binding dirty and request a rebind.
 */
public abstract class DateTimeBinding extends ViewDataBinding {
    public final TextView textTime;
    public final TextView textDate;
    public final TextView textWeekday;
    public final View line1;
    public final View line2;
    public final View line3;

    /**
     * Set by the subclass; its executeBindings reads this model and treats null as having no
     * colour.
     */
    protected DateTimeWidget.DateTimeViewModel viewModel;

    public DateTimeWidget.DateTimeViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(DateTimeWidget.DateTimeViewModel viewModel);

    /**
     * The three lines are passed after the three texts, in the same order as the texts they sit
     * under.
     */
    public DateTimeBinding(View root, TextView textTime, TextView textDate, TextView textWeekday, View line1,
            View line2, View line3) {
        // One observed field: the view model's color.
        super(root, 1);
        this.textTime = textTime;
        this.textDate = textDate;
        this.textWeekday = textWeekday;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
    }
}
