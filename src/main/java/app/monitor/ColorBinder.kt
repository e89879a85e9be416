package app.monitor

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.FrameLayout
import hacker.launcher.databinding.LayoutConsoleClassicBinding
import hacker.launcher.R

class ColorBinder {
    /** The framed content the widget is shown in. */
    lateinit var mContent: FrameLayout

    /**
     * Must be assigned before applyColor. Reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: LayoutConsoleClassicBinding


    fun applyColor(color:Int){
        mBinding.title.setTextColor(color)
        // One color is used for the title text, the background and the icon tint.
        mBinding.background.setBackgroundColor(color)
        mBinding.icon.setColorFilter(color)
        // The frame's border (layer 0 of bg_console_output), as HomeActivity.applyThemeColor sets the console's.
        val border = (mContent.background as? LayerDrawable)?.getDrawable(0) as? GradientDrawable
        border?.setStroke(mContent.resources.getDimensionPixelSize(R.dimen.slot_border_width), color)
    }
}
