package console

import android.widget.FrameLayout
import hacker.launcher.databinding.LayoutConsoleClassicBinding

/**
 * The console frame a widget slot is shown in (layout_console_classic): the slot title above the
 * widget's content.
 */
class ConsoleView {
    lateinit var mBinding: LayoutConsoleClassicBinding
    lateinit var mContent: FrameLayout

    fun applyColor(color: Int) {
        mBinding.tvName.setTextColor(color)
    }
}
