/*
 * Binds an arc widget view model to its views: the title LiveData fills the title text, and the
 * colour LiveData tints both arcs and colours the title. Observed changes and view model swaps set
 * bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits and
 * runs only the blocks they select.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapter.ImageAdapters;
import app.widget.ArcWidget;

import hacker.launcher.R;

/**
 * Binds the ArcWidgetViewModel title to the title text and its color to the arcs and the
 * title of layout_widget_arc (slots: 0 root, 1 clockwise arc, 2 counter-clockwise arc, 3 title).
 */
public final class WidgetArcBinding extends ArcWidgetBinding {
    // 1 = title changed, 2 = color changed, 4 = view model replaced, 8 = initial binding
    public long mDirtyFlags;

    public WidgetArcBinding(View view) {
        // mapBindings reads the layout's view tags into four slots, one per numbered view.
        this(view, ViewDataBinding.mapBindings(view, 4, null));
    }

    private WidgetArcBinding(View view, Object[] bindings) {
        super(view, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        // The layout's binding tags are no longer needed once the views are mapped, so they are
        // cleared.
        for (Object bound : bindings) {
            ((View) bound).setTag(null);
        }
        // This tag lets the data binding library find this binding from its root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The initial flag selects both blocks of the first executeBindings, so the title and
            // colours are set even before any view model exists.
            this.mDirtyFlags = 8L;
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
        // Only the title slot 0 and the colour slot 1 are observed, and only changes reported with
        // field id 0 mark anything dirty.
        if (localFieldId > 1 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    public final void setViewModel(ArcWidget.ArcWidgetViewModel viewModel) {
        this.viewModel = viewModel;
        // The replaced flag selects both blocks, so the new model's title and colour are both
        // reapplied and observed again.
        synchronized (this) {
            this.mDirtyFlags |= 4L;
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
        ArcWidget.ArcWidgetViewModel model = this.viewModel;
        // 13 is 1|4|8: title changed, model replaced or initial binding. After a colour-only
        // change (flags 2), this block is skipped.
        if ((dirtyFlags & 13L) != 0L) {
            MutableLiveData<CharSequence> title = model != null ? model.getTitle() : null;
            // Moves slot 0 onto the current title LiveData, dropping any earlier one, so later
            // title changes call onFieldChange(0, ...).
            this.updateLiveDataRegistration(0, title);
            this.titleText.setText(title != null ? title.getValue() : null);
        }
        // 14 is 2|4|8: colour changed, model replaced or initial binding.
        if ((dirtyFlags & 14L) != 0L) {
            MutableLiveData<Integer> colorData = model != null ? model.getColor() : null;
            this.updateLiveDataRegistration(1, colorData);
            Integer color = colorData != null ? colorData.getValue() : null;
            ImageAdapters.setTintColor(this.clockwiseArc, color);
            ImageAdapters.setTintColor(this.counterClockwiseArc, color);
            // safeUnbox turns a null colour into 0 here, while setTintColor leaves the arcs
            // untouched when the colour is null.
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(color));
        }
    }
}
