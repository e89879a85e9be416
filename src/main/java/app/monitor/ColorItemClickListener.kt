/*
 * Opens a single-choice list of the theme text colours from resources, with the current colour
 * checked. Picking one runs the preview and save listeners with that colour, remembers it for the
 * next opening and closes the chooser.
 */
package app.monitor

import adapter.ItemViewHolder
import android.view.View
import androidx.appcompat.app.AlertDialog
import hacker.launcher.R

/**
 * The config dialog's theme text colour row: a chooser of colours. The picked colour is previewed on
 * the row and posted to the home screen ([PreviewColorListener]), then saved ([ThemeTextColorListener]).
 */
class ColorItemClickListener(
    private val holder: ItemViewHolder,
    private var textColor: Int,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = holder.itemView.context
        val colors = context.resources.getIntArray(R.array.theme_text_colors)
        val names = context.resources.getStringArray(R.array.theme_text_color_names)
        AlertDialog.Builder(context)
            .setSingleChoiceItems(names, colors.indexOf(textColor)) { chooser, which ->
                PreviewColorListener(view)(colors[which])
                ThemeTextColorListener(view)(colors[which])
                // The next opening marks the colour now saved.
                textColor = colors[which]
                chooser.dismiss()
            }
            .show()
    }
}
