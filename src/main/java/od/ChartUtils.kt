package od

/** hellocharts' ChartUtils under the name MemoryMonitor imports; a is darkenColor. */
object ChartUtils {
    fun a(color: Int): Int = lecho.lib.hellocharts.util.ChartUtils.darkenColor(color)
}
