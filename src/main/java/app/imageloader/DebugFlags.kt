package app.imageloader

/**
 * Read by resolveDrawableId; when true, every resolved drawable id is logged.
 */
object DebugFlags {
    @JvmField var enabled = false

    /** The name the dialogs read enabled under. */
    val isDebug: Boolean get() = enabled
    fun disable() {
        enabled = false
    }

}
