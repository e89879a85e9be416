/*
 * Opens a single-choice list of console text sizes from resources, checked at the current size. A
 * pick saves the size to settings, updates the row's text, posts a ConsoleTextSizeEvent and closes
 * the chooser.
 */
package app.monitor

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.settings.AppSettings
import event.ConsoleTextSizeEvent
import hacker.launcher.R
import org.greenrobot.eventbus.EventBus

/**
 * The config dialog's console text size row: a chooser over the config dialog listing the sizes;
 * the picked size is saved as console_text_size, shown on the row and posted to the home screen.
 */
class ConsoleTextSizeClickListener(
    private val dialog: Dialog,
    private val textView: TextView,
    private var textSize: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val sizes = dialog.context.resources.getIntArray(R.array.console_text_sizes)
        AlertDialog.Builder(dialog.context)
            .setSingleChoiceItems(sizes.map { it.toString() }.toTypedArray(), sizes.indexOf(textSize)) { chooser, which ->
                val size = sizes[which]
                // apply() writes to disk in the background, so the event below does not wait for
                // the write.
                AppSettings.getSettings().edit().putInt("console_text_size", size).apply()
                // The next opening marks the size now saved.
                textSize = size
                textView.text = size.toString()
                EventBus.getDefault().post(ConsoleTextSizeEvent(size))
                chooser.dismiss()
            }
            .show()
    }
}
