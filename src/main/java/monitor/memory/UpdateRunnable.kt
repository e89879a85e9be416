/*
 * Runnable carrying one sample taken at construction; with no listener set when it runs, the
 * sample is dropped.
 */
package monitor.memory

/** Hands one memory sample to the monitor's listener on the handler's thread. */
class UpdateRunnable(
    private val monitor: MemoryMonitor,
    private val total: Long,
    private val available: Long,
    private val percent: Float
) : Runnable {
    override fun run() {
        monitor.listener?.onSample(percent, total, available)
    }
}
