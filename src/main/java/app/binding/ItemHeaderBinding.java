package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Keeps only the two text views; the card, holder and arrow icon passed in are not stored.
 */
public final class ItemHeaderBinding {

    public final TextView titleText;
    public final TextView subtitleText;

    public ItemHeaderBinding(CardView card, LinearLayout holder, TextView titleText, TextView subtitleText, ImageView arrowIcon) {

        this.titleText = titleText;
        this.subtitleText = subtitleText;

    }
}
