/*
 * Unlike the library's mapper, getDataBinder here takes no DataBindingComponent.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding's DataBinderMapper (databinding-runtime is not served): maps a
 * layout id and the root inflated from it to the layout's binding.
 */
public abstract class DataBinderMapper {
    /** The binding of root, inflated from layoutId, or null when this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(View root, int layoutId);

    /** Mappers of the libraries this one builds on, asked after it. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
