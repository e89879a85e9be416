package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's ViewCompat, which hellocharts (built against the support
 * library, not androidx) calls to redraw a chart: handed on to androidx's ViewCompat, to which
 * Jetifier would map it.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    /**
     * Only this member is here, unlike the support library's ViewCompat.
     */
    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
