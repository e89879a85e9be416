/*
 * Lays out its children as an ordinary RelativeLayout, then makes the view square: the width the
 * parent allows also becomes its height, and the measured height is dropped.
 */
package aris.hacker.launcher.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.util.Log

class SquareRelativeLayout(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        Log.d("RectRelativeLayout", "width: $width")
        setMeasuredDimension(width, width)
    }
}
