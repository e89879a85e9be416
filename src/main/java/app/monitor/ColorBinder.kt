package app.monitor

import android.widget.FrameLayout
import app.binding.ColorBinding

class ColorBinder {
    var frameLayout : FrameLayout? = null
    /**
     * Must be assigned before applyColor. Reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ColorBinding


    fun applyColor(color:Int){
        mBinding.title.setTextColor(color)
        // One color is used for the title text, the background and the icon tint.
        mBinding.background.setBackgroundColor(color)
        mBinding.icon.setColorFilter(color)
    }
}
