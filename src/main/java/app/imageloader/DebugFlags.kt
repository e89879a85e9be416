package app.imageloader

/**
 * Read by resolveDrawableId; when true, every resolved drawable id is logged.
 */
object DebugFlags {
    @JvmField var enabled = false
    fun disable() {
        enabled = false
    }

}
