package app.imageloader

/**
 * Read by resolveDrawableId; when true, every resolved drawable id is logged.
 */
object DebugFlags {
    var enabled = false
    fun disable() {
        enabled = false
    }

}
