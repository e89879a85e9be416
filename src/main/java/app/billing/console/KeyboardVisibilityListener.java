/*
 * Guesses whether the soft keyboard is showing from layout changes. On each global layout it
 * measures the visible window height, and only when that differs from the last height seen does it
 * report keyboard state to the listener. The Ref holders are shared with whoever builds this
 * listener, so the view and the previous height can be changed or read from outside.
 */
package app.billing.console;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Ref.ObjectRef<View> childOfContent;

    public final Ref.IntRef usableHeightPrevious;

    public final Function1<Boolean, Unit> listener;

    public KeyboardVisibilityListener(Ref.ObjectRef<View> childOfContent, Ref.IntRef usableHeightPrevious, Function1<Boolean, Unit> listener) {
        this.childOfContent = childOfContent;
        this.usableHeightPrevious = usableHeightPrevious;
        this.listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        Ref.ObjectRef<View> childOfContent = this.childOfContent;
        Ref.IntRef usableHeightPrevious = this.usableHeightPrevious;
        Function1<Boolean, Unit> listener = this.listener;
        Rect rect = new Rect();
        int screenHeight;
        View child = childOfContent.element;
        if (child != null) child.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom - rect.top;
        if (usableHeightNow != usableHeightPrevious.element) {
            screenHeight = 0;
            View root = childOfContent.element;
            if (root != null) {
                View view = root.getRootView();
                if (view != null) screenHeight = view.getHeight();
            }
            int heightDifference = screenHeight - usableHeightNow;
            // Shown means more than a quarter of the root height is hidden: with root 2000 and
            // visible 1200, 800 > 500 gives true. With no view both heights stay 0, so 0 > 0 gives
            // false.
            boolean keyboard = heightDifference > (screenHeight / 4);
            listener.invoke(keyboard);
            usableHeightPrevious.element = usableHeightNow;
        }
    }
}
