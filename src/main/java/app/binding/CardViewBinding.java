package app.binding;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aris.hacker.launcher.view.progress.RingProgressView;

/**
 * Views of layout_widget_status_circle: the background image, the ring, the title and the value.
 */
public final class CardViewBinding {

    public final ViewGroup rootGroup;
    public final ImageView firstView;
    public final RingProgressView secondView;
    public final TextView titleView;
    public final TextView subtitleView;


    public CardViewBinding(ViewGroup group, ImageView first, RingProgressView second, TextView title, TextView subtitle) {
        this.rootGroup = group;
        this.firstView = first;
        this.secondView = second;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

}
