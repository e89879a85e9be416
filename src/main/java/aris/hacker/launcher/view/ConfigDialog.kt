package aris.hacker.launcher.view

import android.app.Activity
import android.app.Dialog

/**
 * The config dialog. Built on its activity, which becomes its owner: DialogClickListener (kind 1)
 * opens the config screen there.
 */
class ConfigDialog(activity: Activity) : Dialog(activity) {
    init {
        // A Dialog names no owner by itself; the settings button looks it up.
        setOwnerActivity(activity)
    }
}
