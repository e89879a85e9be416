package model

import android.graphics.drawable.Drawable

/**
 * An installed app with a launcher activity.
 */
class AppInfo(packageName: String, icon: Drawable?, name: String) : AppItem(packageName, icon, name)
