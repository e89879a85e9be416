package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Views of layout_widget_spin: the root, the background and the two layers that spin.
 */
public final class ExecutorServiceProvider {
    public final ImageView executorProvider;
    public final RelativeLayout firstProvider;
    public final ImageView secondProvider;
    public final ImageView thirdProvider;

    public ExecutorServiceProvider(RelativeLayout root, ImageView background, ImageView baseLayer, ImageView topLayer) {

        this.firstProvider = root;
        this.executorProvider = background;
        this.secondProvider = baseLayer;
        this.thirdProvider = topLayer;
    }
}
