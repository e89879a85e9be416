/*
 * Holds the spin widget's root, its background and the two layers that spin. The constructor takes
 * the root first and the background second.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Views of layout_widget_spin: the root, the background and the two layers that spin.
 */
public final class SpinWidgetBinding {
    public final ImageView background;
    public final RelativeLayout root;
    public final ImageView baseLayer;
    public final ImageView topLayer;

    public SpinWidgetBinding(RelativeLayout root, ImageView background, ImageView baseLayer, ImageView topLayer) {

        this.root = root;
        this.background = background;
        this.baseLayer = baseLayer;
        this.topLayer = topLayer;
    }
}
