/*
 * A click listener that hands its stored context to AppHelper.openDefaultHomeSettings. The clicked
 * view is not used.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import app.billing.console.AppHelper

/** The "set as default launcher" row: opens the system's default-home settings. */
class OpenSettingListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        AppHelper.openDefaultHomeSettings(context)
    }
}
