package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Title and subtitle arrive as TextView but are stored as View; cast them back to set text.
 */
public final class CardViewBinding {

    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;
    public final View titleView;
    public final View subtitleView;


    public CardViewBinding(ViewGroup group, View first, View second, TextView title, TextView subtitle) {
        this.rootGroup = group;
        this.firstView = first;
        this.secondView = second;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

}
