/*
 * Holds the status circle widget's group, background image, ring progress view, title and value
 * text.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aris.hacker.launcher.view.progress.RingProgressView;

/**
 * Views of layout_widget_status_circle: the background image, the ring, the title and the value.
 */
public final class StatusCircleBinding {

    public final ViewGroup root;
    public final ImageView background;
    public final RingProgressView ringProgressView;
    public final TextView titleView;
    public final TextView statusValueTv;


    /**
     * Arguments map by position: first becomes background, second the ring, title the title view
     * and subtitle the value text.
     */
    public StatusCircleBinding(ViewGroup group, ImageView first, RingProgressView second, TextView title, TextView subtitle) {
        this.root = group;
        this.background = first;
        this.ringProgressView = second;
        this.titleView = title;
        this.statusValueTv = subtitle;
    }

}
