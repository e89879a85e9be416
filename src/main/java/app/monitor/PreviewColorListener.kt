package app.monitor

import android.util.Log
import android.view.View
import event.ThemeTextColorChangeEvent
import app.imageloader.DebugFlags
import org.greenrobot.eventbus.EventBus

class PreviewColorListener(val view: View):(Int)->Unit {
    override fun invoke(color: Int) {
        // ThemeTextColorChangeEvent is sent before the preview updates. The log line is written only when
        // DebugFlags.enabled is set.
        EventBus.getDefault().post(ThemeTextColorChangeEvent(color))
        view.setBackgroundColor(color)
        if (DebugFlags.enabled) Log.d("SelectColorHelper", "preViewColor: $color")
    }
}
