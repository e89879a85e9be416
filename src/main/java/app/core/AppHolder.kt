package app.core

import android.content.Context

/** The settings screen's name for the application context that [AppContextHolder] holds. */
object AppHolder {
    val instance: Context
        get() = AppContextHolder.instance

    fun getString(resId: Int): String = instance.getString(resId)
}
