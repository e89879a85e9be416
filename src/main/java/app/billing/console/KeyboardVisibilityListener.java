package app.billing.console;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports keyboard visibility from changes in the visible window height.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final oc.r_2 childOfContent;

    public final oc.p usableHeightPrevious;

    public final nc.l_2 listener;

    public KeyboardVisibilityListener(oc.r_2 childOfContent, oc.p usableHeightPrevious, KeyboardVisibilityCallback listener) {
        this.childOfContent = childOfContent;
        this.usableHeightPrevious = usableHeightPrevious;
        this.listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        oc.r_2 childOfContent = this.childOfContent;
        oc.h_2.e(childOfContent, "$mChildOfContent");
        oc.p usableHeightPrevious = this.usableHeightPrevious;
        oc.h_2.e(usableHeightPrevious, "$usableHeightPrevious");
        nc.l_2 listener = this.listener;
        oc.h_2.e(listener, "$onKeyboardVisibilityListener");
        Rect rect = new Rect();
        int screenHeight;
        View child = (View) childOfContent.a;
        // With no child the rect stays empty, so the usable height is 0.
        if (child != null) child.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom - rect.top;
        // Fires only when the usable height changed since the last layout.
        if (usableHeightNow != usableHeightPrevious.a) {
            screenHeight = 0;
            View root = (View) childOfContent.a;
            if (root != null) {
                View view = root.getRootView();
                if (view != null) screenHeight = view.getHeight();
            }
            int heightDifference = screenHeight - usableHeightNow;
            // Shown when more than a quarter is covered: root 2000, usable 1200 gives 800 > 500,
            // so true.
            boolean keyboard = heightDifference > (screenHeight / 4);
            listener.f(keyboard);
            // Stored after notifying, so the same height never reports twice.
            usableHeightPrevious.a = usableHeightNow;
        }
    }
}
