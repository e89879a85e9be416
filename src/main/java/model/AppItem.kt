package model

import android.graphics.drawable.Drawable

/**
 * An entry of the home row, the search results or the apps drawer. Installed apps are AppInfo;
 * ActionItem and InstantSearchItem are entries that launch no package.
 */
open class AppItem(
    @JvmField val packageName: String,
    @JvmField val icon: Drawable?,
    @JvmField val name: String
)
