/*
 * RelativeLayout whose onInterceptTouchEvent always returns true, so every touch, from its first
 * down event, goes to this layout's own onTouchEvent and listeners.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * A plugin or widget root that takes every touch itself, so the decorative views inside it never
 * receive one.
 */
class InterceptRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true
}
