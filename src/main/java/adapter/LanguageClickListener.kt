/*
 * On click, opens a chooser dialog of language names and hands each pick, with the matching tags,
 * to LanguageItemClickListener.
 */
package adapter

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.billing.console.LanguageItemClickListener
import hacker.launcher.R

/**
 * The language row's click (kind 1, the only kind the settings screen uses): a chooser listing
 * language_names; picking one applies the tag at the same index of language_tags through
 * [LanguageItemClickListener].
 */
class LanguageClickListener(
    val holder: ItemViewHolder,
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        val tags = context.resources.getStringArray(R.array.language_tags)
        val names = context.resources.getStringArray(R.array.language_names)
        // The names and tags arrays are matched by index, so they must have the same order and
        // length.
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.app_language)
            .setItems(names, null)
            .create()
        dialog.show()
        // The item listener is set only after show(), once the dialog has built its list; setItems
        // was given null, so this is the only handler.
        dialog.listView.onItemClickListener = LanguageItemClickListener(tags, dialog)
    }
}
