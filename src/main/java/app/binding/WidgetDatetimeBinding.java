/*
 * Binds the date and time view model's colour LiveData to the text colour of the time, date and
 * weekday and to the background of the three lines. The colour is the only observed value. A
 * colour change, a new view model or the first binding each recolour every view in one pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.widget.DateTimeWidget;

import hacker.launcher.R;

/**
 * Binds the DateTimeViewModel color to the three texts and the three lines of
 * layout_widget_datetime (slots: 0 root, 1 time, 2 line1, 3 date, 4 line2, 5 weekday, 6 line3).
 */
public final class WidgetDatetimeBinding extends DateTimeBinding {
    // 1 = color changed, 2 = view model replaced, 4 = initial binding
    public long mDirtyFlags;

    public WidgetDatetimeBinding(View view) {
        // mapBindings reads the layout's view tags into seven slots.
        this(view, ViewDataBinding.mapBindings(view, 7, null));
    }

    private WidgetDatetimeBinding(View view, Object[] bindings) {
        // Slots follow layout order, with each line after its text: time 1, line1 2, date 3, line2
        // 4, weekday 5, line3 6.
        super(view, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (View) bindings[2],
            (View) bindings[4], (View) bindings[6]);
        this.mDirtyFlags = -1;
        for (Object bound : bindings) {
            ((View) bound).setTag(null);
        }
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The initial flag makes the first executeBindings apply the colour, even when no view
            // model is set yet.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the colour LiveData, is observed, and only changes reported with field id 0
        // count.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void setViewModel(DateTimeWidget.DateTimeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the view model as replaced, so the next pass observes the new model's colour.
            this.mDirtyFlags |= 2L;
        }
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under the lock keeps any change that arrives during
            // binding for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 7 covers all three flags, so any pending flag runs the whole pass and no flag runs only
        // part of it.
        if ((dirtyFlags & 7L) == 0L) return;
        DateTimeWidget.DateTimeViewModel model = this.viewModel;
        MutableLiveData<Integer> liveData = model != null ? model.getColor() : null;
        // Moves observation to the new colour LiveData, or stops it when there is none.
        this.updateLiveDataRegistration(0, liveData);
        // safeUnbox turns a null colour into 0, so with no model or no value yet, every text and
        // line gets colour 0.
        int color = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
        this.textTime.setTextColor(color);
        this.textDate.setTextColor(color);
        this.textWeekday.setTextColor(color);
        this.line1.setBackgroundColor(color);
        this.line2.setBackgroundColor(color);
        this.line3.setBackgroundColor(color);
    }
}
