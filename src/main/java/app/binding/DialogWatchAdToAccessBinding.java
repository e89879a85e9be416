/*
 * Holds the views of the watch-ad dialog that callers use: the earn-points button, its title and
 * subtitle, and the preview image.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Views of dialog_watch_ad_to_access: the earn-points button, its two texts and the theme preview.
 */
public final class DialogWatchAdToAccessBinding {

    public final LinearLayout btnEarnPoints;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView preview;

    /**
     * The card argument is not kept, and preview takes the last argument.
     */
    public DialogWatchAdToAccessBinding(CardView card, LinearLayout holder, TextView titleText, TextView subtitleText, ImageView arrowIcon) {
        this.btnEarnPoints = holder;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.preview = arrowIcon;
    }
}
