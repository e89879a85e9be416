/*
 * Binds the language setting row: it shows the name of the current language and routes taps to
 * LanguageClickListener. App-specific locales win over system locales, and "en" is used when both
 * are empty.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import app.imageloader.DebugFlags
import hacker.launcher.R
import adapter.ItemViewHolder
import adapter.LanguageClickListener

class LanguageSettingBinder(
    private val context: Context,
    private val fragment: ConfigFragment
) : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        val tv = holder.itemView.findViewById<TextView>(R.id.config_value)
        val appLocal = AppCompatDelegate.getApplicationLocales()
        val systemLocal = LocaleManagerCompat.getSystemLocales(context)
        val preferredLanguage = when {
            // The list is non-empty here, so index 0 exists. Only the language subtag is kept, so
            // a locale such as fr-CA yields "fr".
            !appLocal.isEmpty -> appLocal[0]!!.language
            !systemLocal.isEmpty -> systemLocal[0]?.language ?: "en"
            else -> "en" // fallback
        }
        if (DebugFlags.enabled) Log.d("!!!!!", "getAppLocal " + preferredLanguage)

        val langTags = context.resources.getStringArray(R.array.language_tags)
        val langNames = context.resources.getStringArray(R.array.language_names)

        // language_tags and language_names are paired by index, so the two arrays must stay in the
        // same order and length.
        val index = langTags.indexOf(preferredLanguage)
        // A language missing from the tags, e.g. "xx", gives index -1 and falls back to the first
        // name.
        val currentName = if (index >= 0) langNames[index] else langNames[0] // fallback to the first name

        tv.text = currentName
        holder.itemView.setOnClickListener(
            LanguageClickListener(holder, fragment, 1)
        )
    }
}
