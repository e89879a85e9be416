package model

/**
 * A button that runs action when clicked; it names no package.
 */
class ActionItem(name: String, @JvmField val action: Runnable) : AppItem("", null, name)
