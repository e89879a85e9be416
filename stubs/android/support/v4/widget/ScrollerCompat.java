package android.support.v4.widget;

import android.content.Context;

/**
 * Stand-in for the support library's ScrollerCompat, which hellocharts (built against the support
 * library, not androidx) uses for chart flings: the members it calls, handed on to androidx's
 * ScrollerCompat, to which Jetifier would map it.
 */
@SuppressWarnings("deprecation")
public final class ScrollerCompat {
    private final androidx.core.widget.ScrollerCompat scroller;

    private ScrollerCompat(androidx.core.widget.ScrollerCompat scroller) {
        this.scroller = scroller;
    }

    /**
     * Only create(Context) is here; the support library also offers create(Context, Interpolator).
     */
    public static ScrollerCompat create(Context context) {
        return new ScrollerCompat(androidx.core.widget.ScrollerCompat.create(context));
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void abortAnimation() {
        scroller.abortAnimation();
    }

    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    public int getCurrX() {
        return scroller.getCurrX();
    }

    public int getCurrY() {
        return scroller.getCurrY();
    }
}
