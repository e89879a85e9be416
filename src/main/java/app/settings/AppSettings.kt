/*
 * Reads and writes user preferences in a private SharedPreferences file that is opened lazily on
 * first use. Defaults come from app resources. Widget slots are stored as JSON text keyed by slot
 * index. A stored launch counter, compared with a remote threshold, decides whether any set-home
 * popups remain.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

import app.core.AppContextHolder
import app.widget.WidgetGroupData

import hacker.launcher.R

import org.json.JSONObject

object AppSettings {
    private val settingsLazy = lazy {
        AppContextHolder.instance.applicationContext.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
    }
    @JvmStatic
    fun getSettings(): SharedPreferences = settingsLazy.value
    val settings @JvmName("settings") get() = getSettings()

    fun getConsoleTextSize(): Int =
        settings.getInt("console_text_size", AppContextHolder.instance.resources.getInteger(R.integer.df_console_text_size))

    fun getThemeTextColor(): Int =
        settings.getInt("theme_text_color", AppContextHolder.instance.resources.getInteger(R.integer.df_theme_text_color))

    fun getWidgetGroupData(index: Int): WidgetGroupData {
        // The resource default is read before the lookup, so index must be valid for
        // R.array.df_widgets even when a stored value exists.
        var storedJson = settings.getString("widget_slot_$index", AppContextHolder.instance.applicationContext.getResources().getStringArray(R.array.df_widgets)[index])
        if (storedJson == null) {
            storedJson = "{}"
        }
        // JSONObject is built outside the try, so unparsable text reaches the caller. Only a
        // missing or non-integer id, as with {}, falls back to id -1.
        val json = JSONObject(storedJson)
        try {
            return WidgetGroupData(
                json.getInt("id"),
                if(json.has("preview")) json.getString("preview") else "",
                if(json.has("configs")) json.getJSONObject("configs") else null
            )
        } catch (e: Exception) {
            return WidgetGroupData(-1, "", null)
        }
    }

    fun saveWidgetGroupData(index: Int, widgetGroupData: WidgetGroupData) {
        // Whatever toString returns must parse back as JSON with an integer id for
        // getWidgetGroupData to recover it.
        settings.edit().putString("widget_slot_$index", widgetGroupData.toString()).apply()
    }

    fun incrementAppStartCount() {
        settings.edit().putLong("app_start_count", settings.getLong("app_start_count", 0) + 1).apply()
    }

    fun getSetHomeAppLeftPopupTimes(): Int {
        // Below the remote minShowSetHomeAppStartCount no popups are left. For example, a
        // threshold of 3 with 2 starts gives 0. After that the stored count applies, defaulting to
        // 2. Because a missing remote value reads as 0, every count then passes.
        if(settings.getLong("app_start_count", 0) < RemoteConfig.getInt("minShowSetHomeAppStartCount")) return 0
        return settings.getInt("set_home_app_left_popup_times", 2)
    }
}
