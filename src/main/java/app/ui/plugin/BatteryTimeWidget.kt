/*
 * Supplies plugin widgets with live battery, clock, memory and storage readings through
 * overridable setter hooks. start registers a battery receiver and begins a one-second clock on
 * the main looper. Each tick formats the time, calls setTime, and calls setDate only when the date
 * has changed. resume refreshes the clock and pushes the memory percent, and end stops the clock
 * and unregisters the receiver. Storage and memory percents are computed on demand, and subclasses
 * read them through the protected properties.
 */
package app.ui.plugin

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BatteryTimeWidget(context: Context) : PluginWidget(context) {
    private val dateFormat: SimpleDateFormat
    private var lastDate: String
    private val handler: Handler
    private val timeFormat: SimpleDateFormat
    private val BATTERY_STATUS_CHARGING: String
    private val BATTERY_STATUS_CONNECTED: String
    private val BATTERY_STATUS_IDLE: String
    private val batteryReceiver: BroadcastReceiver

    /**
     * Every hook does nothing by default, so a subclass overrides only the readings it displays.
     */
    protected open fun setBatteryPercent(percentInt: Int) {}

    protected open fun setBatteryStatus(status: String) {}

    protected open fun setDate(date: String) {}

    protected open fun setMemoryPercent(percentInt: Int) {}

    protected open fun setTime(time: String) {}

    override fun start(callback: () -> Unit) {
        // The steps the plugins write under the later names (startWithCallback, refresh, start) and
        // the callback run before the receiver is registered and the clock starts.
        super.start(callback)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last known
        // battery state right after registering. Percent and status therefore appear without
        // waiting for a change.
        context.registerReceiver(batteryReceiver, filter)
        updateTime()
    }

    override fun resume() {
        super.resume()
        // resumed and started belong to PluginWidget. end clears started but leaves resumed as it
        // is.
        resumed = true
        updateTime()
        // Memory is pushed only here and not on the clock tick, so it stays fixed until the next
        // resume.
        setMemoryPercent(memoryPercent)
    }

    override fun end() {
        started = false
        // A null token removes every pending callback, which stops the clock loop.
        handler.removeCallbacksAndMessages(null)
        try {
            context.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
            // the receiver may not have been registered
        }
    }

    // Updates date and time, then reschedules itself every second
    private fun updateTime() {
        val now = Date()
        val timeStr = timeFormat.format(now)
        val dateStr = dateFormat.format(now)
        // setDate runs only when the formatted day differs from the last one sent, so it fires
        // once per date change rather than every second.
        if (dateStr != lastDate) {
            lastDate = dateStr
            setDate(dateStr)
        }
        setTime(timeStr)
        // The handler is bound to the main looper, so the setters run on the UI thread.
        // A pending tick is dropped first, so a start and a resume run one clock.
        handler.removeCallbacksAndMessages(null)
        // Each tick schedules the next after it finishes, so the interval is slightly over one
        // second and drifts a little.
        handler.postDelayed({ updateTime() }, 1000)
    }

    /**
     * This is the share of blocks still available, meaning free space rather than used space. For
     * example, 250 free of 1000 blocks gives 25. It returns 0 when external storage is not
     * mounted, and toInt truncates the fraction.
     */
    protected val storagePercent: Int
        get() {
            var percentInt = 0
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val external = Environment.getExternalStorageDirectory()
                val stat = StatFs(external.path)
                percentInt = ((stat.availableBlocksLong.toFloat() / stat.blockCountLong.toFloat()) * 100).toInt()
            }
            return percentInt
        }

    /**
     * This is the share of RAM still available. For example, 1.5 GB available of 4 GB gives 37.5,
     * truncated to 37.
     */
    protected val memoryPercent: Int
        get() {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memInfo)
            return ((memInfo.availMem.toFloat() / memInfo.totalMem.toFloat()) * 100).toInt()
        }

    private inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Level is scaled to a whole percent: level 90 with scale 200 gives 45. If both
                // extras are missing, -1/-1 gives 100.
                val batteryPercent = ((level.toFloat() / scale.toFloat()) * 100).toInt()
                setBatteryPercent(batteryPercent)
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // FULL counts as charging, so a full, plugged-in battery still reports CHARGING or
                // CONNECTED rather than IDLE.
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                val usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB
                // A USB plug gives CONNECTED, any other plug while charging gives CHARGING, and
                // anything else gives IDLE.
                setBatteryStatus(if (isCharging) (if (usbCharge) BATTERY_STATUS_CONNECTED else BATTERY_STATUS_CHARGING) else BATTERY_STATUS_IDLE)
            }
        }
    }

    init {
        timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        // The handler is bound to the main looper, so hook calls from the clock loop run on the UI
        // thread.
        handler = Handler(Looper.getMainLooper())
        lastDate = ""
        BATTERY_STATUS_CONNECTED = "CONNECTED"
        BATTERY_STATUS_IDLE = "IDLE"
        BATTERY_STATUS_CHARGING = "CHARGING"
        batteryReceiver = BatteryReceiver()
    }

    /**
     * The properties above already compile to getMemoryPercent and getStoragePercent getters on
     * the JVM. These functions would clash with those getters, so they are renamed for Java
     * callers.
     */
    @JvmName("memoryPercentNow")
    fun getMemoryPercent(): Int = memoryPercent

    @JvmName("storagePercentNow")
    fun getStoragePercent(): Int = storagePercent
}
