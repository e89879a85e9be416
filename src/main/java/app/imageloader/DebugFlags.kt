package app.imageloader

/**
 * Read by resolveDrawableId; when true, every resolved drawable id is logged.
 */
object DebugFlags {
    @JvmField var enabled = false
    val isDebug: Boolean get() = enabled
    fun disable() {
        enabled = false
    }

}
