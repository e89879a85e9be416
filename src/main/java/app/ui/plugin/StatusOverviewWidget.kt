/*
 * Builds a terminal-style status panel in a SystemInfoView, showing battery, Wi-Fi, memory and
 * storage as colored bar gauges above a process table. refresh fills the memory line, the storage
 * line and the table directly. It also registers StatusReceiver, which fills the battery and Wi-Fi
 * lines as broadcasts arrive, and end unregisters that receiver. The companion helpers turn a
 * percentage into a bar of pipe characters (getBar) and color labels and values (colorTitle,
 * colorValue). Each gauge line is therefore a colored title span holding the bar, then a colored
 * value span and a plain closing bracket.
 */
package app.ui.plugin

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jaredrummler.android.processes.models.AndroidAppProcess

import app.monitor.SystemInfoView

import com.jaredrummler.android.processes.models.AndroidProcess

import hacker.launcher.R

import util.RandomUtil

import java.io.File
import java.io.IOException
import java.util.Locale

class StatusOverviewWidget(context: Context) : PluginWidget(context) {

    companion object {
        /**
         * Returns 0 to 99, since there are 100 levels. Returns 0 when the active network is not
         * Wi-Fi, which getBar then shows as "NA".
         */
        fun getWifiSignal(widget: StatusOverviewWidget): Int {
            val cm = widget.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiManager = widget.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: NetworkInfo? = cm.activeNetworkInfo

            return if (wifiInfo != null && wifiInfo.type == ConnectivityManager.TYPE_WIFI) {
                WifiManager.calculateSignalLevel(wifiManager.connectionInfo.rssi, 100)
            } else 0

        }

        /**
         * Draws one pipe per 5 points, but never fewer than one, and colors pipes 1 to 5 red, 6 to
         * 10 yellow and the rest green. For 37, fill is 7, giving five red and two yellow pipes.
         * For 3, fill is 0 but len is raised to 1, so a small nonzero reading still shows one red
         * pipe. Zero is kept for "NA", which callers pass for readings they could not get.
         */
        fun getBar(value: Long): CharSequence {
            if (value == 0L) {
                return "NA"
            }
            val fill = (value / 5f).toInt()
            val len = if (fill == 0) 1 else fill
            var str = ""
            for (i in 0 until len) {
                str += "|"
            }
            val spansStr = SpannableString(str)
            // Returns as soon as the bar ends inside a color band, so no setSpan end index ever
            // passes len.
            if (len < 5) {
                spansStr.setSpan(ForegroundColorSpan(Color.RED), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spansStr
            }
            spansStr.setSpan(ForegroundColorSpan(Color.RED), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (len < 10) {
                spansStr.setSpan(ForegroundColorSpan(Color.YELLOW), 5, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spansStr
            }
            spansStr.setSpan(ForegroundColorSpan(Color.YELLOW), 5, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spansStr.setSpan(ForegroundColorSpan(Color.GREEN), 10, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spansStr
        }

        /**
         * Colors only indices 0 to 4, the label before the tab or bracket, such as "BAT\t" or
         * "WIFI". The text must have at least four characters or setSpan throws.
         */
        fun colorTitle(str: CharSequence): SpannableString {
            val spansStr = SpannableString(str)
            spansStr.setSpan(
                    ForegroundColorSpan(Color.parseColor("#7BFBFD")),
                    0,
                    4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spansStr
        }

        /**
         * Colors the whole string; callers concatenate the closing bracket afterwards, so the
         * bracket stays uncolored.
         */
        fun colorValue(str: CharSequence): SpannableString {
            val spansStr = SpannableString(str)
            spansStr.setSpan(
                    ForegroundColorSpan(Color.parseColor("#666666")),
                    0,
                    str.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spansStr
        }
    }

    /**
     * An inner class so it can write to statusPanel and pass the outer widget to getWifiSignal;
     * refresh registers it for battery and Wi-Fi state broadcasts.
     */
    inner class StatusReceiver : BroadcastReceiver() {


        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                android.content.Intent.ACTION_BATTERY_CHANGED == intent.action -> {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // Turns the raw level into a percentage before getBar draws it, for example
                    // level 45 of scale 100 gives 45 and level 3 of scale 4 gives 75.
                    val percent: Int = ((level.toFloat() / scale) * 100).toInt()
                    statusPanel.batteryTitle.text = StatusOverviewWidget.colorTitle(
                            TextUtils.concat(
                                    "BAT\t[",
                                    StatusOverviewWidget.getBar(percent.toLong())
                            )
                    )
                    statusPanel.batteryValue.text = TextUtils.concat(
                            StatusOverviewWidget.colorValue("$percent%"),
                            "]"
                    )
                }
                WifiManager.WIFI_STATE_CHANGED_ACTION == action -> {
                    // A missing state extra defaults to WIFI_STATE_DISABLING, which the when below
                    // reports as OFF.
                    val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING)
                    var stateStr: String
                    when (state) {
                        WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_DISABLED -> {
                            stateStr = "WIFI[OFF"
                        }
                        WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_ENABLED -> {
                            stateStr = "WIFI[ON"
                        }
                        else -> {
                            stateStr = "WIFI[NA"
                        }
                    }
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val wifiInfo: NetworkInfo? = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    // Only a connected Wi-Fi network gets a signal bar and a SIG value. Otherwise
                    // the title shows just the ON, OFF or NA word and the value shows only the
                    // bracket.
                    if (wifiInfo != null && wifiInfo.isConnected) {
                        val wifiSignal = StatusOverviewWidget.getWifiSignal(this@StatusOverviewWidget)
                        statusPanel.wifiTitle.text = StatusOverviewWidget.colorTitle(
                                TextUtils.concat(
                                        "WIFI\t[",
                                        StatusOverviewWidget.getBar(
                                                StatusOverviewWidget.getWifiSignal(this@StatusOverviewWidget).toLong()
                                        )
                                )
                        )
                        statusPanel.wifiValue.text = TextUtils.concat(
                                StatusOverviewWidget.colorValue("SIG $wifiSignal"),
                                "]"
                        )
                    } else {
                        statusPanel.wifiTitle.text = StatusOverviewWidget.colorTitle(stateStr)
                        statusPanel.wifiValue.text = "]"
                    }
                }
            }
        }
    }

    val statusPanel = SystemInfoView(context)
    val statusReceiver = StatusReceiver()

    /**
     * Clears the inherited running flag and unregisters the receiver. Unregistering a receiver
     * that is not registered throws IllegalArgumentException, which the catch absorbs, so end also
     * works before any refresh.
     */
    override fun end() {
        running = false
        try {
            context.unregisterReceiver(statusReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the callback first, then registers the receiver and rebuilds the panel in this order:
     * process rows, memory line, storage line, then row cells.
     */
    override fun refresh(callback: () -> Unit) {
        callback()
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once and the battery line fills without waiting for a change.
        context.registerReceiver(statusReceiver, intentFilter)

        // Remove every row but the first, from the end so indices stay valid
        for (i in (statusPanel.table?.childCount ?: 0) - 1 downTo 1) {
            try {
                statusPanel.table?.removeViewAt(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val processes = mutableListOf<AndroidProcess>()
        // Each numeric directory under /proc is a process id; a name such as self fails parseInt
        // and is skipped.
        for (f in File("/proc").listFiles()) {
            if (f.isDirectory) {
                val pid: Int
                try {
                    pid = Integer.parseInt(f.name)
                } catch (e: NumberFormatException) {
                    continue
                }
                try {
                    // AndroidAppProcess rejects non-app processes with
                    // NotAndroidAppProcessException and unreadable ones with IOException. Both are
                    // dropped, so processes holds only app processes that could be read.
                    val process = AndroidAppProcess(pid)
                    processes.add(process)
                } catch (e: com.jaredrummler.android.processes.models.AndroidAppProcess.NotAndroidAppProcessException) {
                    // not an app process, skip it
                } catch (e: IOException) {
                    // unreadable process, skip it
                }
            }
        }

        // Counts rows actually added; because the increment comes after addRow, a process whose
        // status read fails is not counted, and the loop stops after five rows.
        var infoIndex = 0
        for (process in processes) {
            try {
                process.status().apply {
                    // Takes the Pid, Name, State and VmRSS fields from the process status as the
                    // four table columns.
                    statusPanel.addRow(getValue("Pid"), getValue("Name"), getValue("State"), getValue("VmRSS"))
                }
                if (++infoIndex >= 5) break
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Nine constant rows follow the live ones, each a pid paired with a name and a state.
        // Their fourth column is a figure from RandomUtil.randomBetween with the bounds given,
        // suffixed with kB.
        val fixedRow1 = "3102" to Pair("android.system", "R (running)")
        val fixedRow2 = "2801" to Pair("android.phone", "I (idle)")
        val fixedRow3 = "3011" to Pair("system.wifi", "I (idle)")
        val fixedRow4 = "3801" to Pair("aris.monitor", "R (running)")
        val fixedRow5 = "1903" to Pair("system.bat", "R (running)")
        val fixedRow6 = "2340" to Pair("user.cache", "I (idle)")
        val fixedRow7 = "1034" to Pair("android.int", "R (running)")
        val fixedRow8 = "2089" to Pair("sys.data", "R (running)")
        val fixedRow9 = "2301" to Pair("sys.usr", "I (dile)")
        statusPanel.addRow(fixedRow1.first, fixedRow1.second.first, fixedRow1.second.second, RandomUtil.randomBetween(1000000, 300000).toString() + " kB")
        statusPanel.addRow(fixedRow2.first, fixedRow2.second.first, fixedRow2.second.second, RandomUtil.randomBetween(500000, 100000).toString() + " kB")
        statusPanel.addRow(fixedRow3.first, fixedRow3.second.first, fixedRow3.second.second, RandomUtil.randomBetween(1000000, 50000).toString() + " kB")
        statusPanel.addRow(fixedRow4.first, fixedRow4.second.first, fixedRow4.second.second, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
        statusPanel.addRow(fixedRow5.first, fixedRow5.second.first, fixedRow5.second.second, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
        statusPanel.addRow(fixedRow6.first, fixedRow6.second.first, fixedRow6.second.second, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
        statusPanel.addRow(fixedRow7.first, fixedRow7.second.first, fixedRow7.second.second, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
        statusPanel.addRow(fixedRow8.first, fixedRow8.second.first, fixedRow8.second.second, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
        statusPanel.addRow(fixedRow9.first, fixedRow9.second.first, fixedRow9.second.second, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")

        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        mActivityManager.getMemoryInfo(mi)
        // availMem and totalMem are in bytes, and dividing by 1024 * 1024 gives whole MB. For
        // example, 1536 MB free of 4096 MB gives percentAvail 37 and a bar of seven pipes.
        val availableMemory = (mi.availMem / (1024 * 1024)).toInt()
        val totalMemory = (mi.totalMem / (1024 * 1024)).toInt()
        val percentAvail: Int = ((availableMemory.toFloat() / totalMemory) * 100).toInt()

        val memText: CharSequence
        memText = TextUtils.concat("MEM\t[", StatusOverviewWidget.getBar(percentAvail.toLong()))
        // Uses the same MB division as availableMemory, and Locale.ENGLISH so the number is
        // formatted the same whatever the device locale.
        val text = String.format(Locale.ENGLISH, "%d MB", mi.availMem / 1048576L)
        statusPanel.memoryTitle.text = StatusOverviewWidget.colorTitle(memText)
        statusPanel.memoryValue.text = TextUtils.concat(
                StatusOverviewWidget.colorValue(text),
                "]"
        )

        // Free share of external storage, or 0 when it is not mounted, which getBar shows as
        // "NA".
        val percent = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            val statFs = StatFs(sdcardDir.path)
            val blockCount = statFs.blockCountLong
            val availCount = statFs.availableBlocksLong
            (availCount.toFloat() / blockCount * 100).toInt()
        } else 0
        statusPanel.storageTitle.text = StatusOverviewWidget.colorTitle(
                TextUtils.concat(
                        "ROM\t[",
                        StatusOverviewWidget.getBar(percent.toLong())
                )
        )
        val storageState: CharSequence
        val unit: String?
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            val statFs = StatFs(sdcardDir.path)
            val blockSize = statFs.blockSizeLong
            val availCount = statFs.availableBlocksLong
            // Free bytes, before scaling to a unit.
            var availSize = availCount * blockSize
            // Picks the largest unit that leaves a value under 1024, except GB, which has no upper
            // limit. Below 1024 bytes the count stays in bytes and no unit is added. For
            // 5,368,709,120 bytes the else branch runs and yields 5 with GB.
            unit = when {
                availSize < 1024 -> null
                availSize < 1024 * 1024 -> {
                    availSize /= 1024
                    "KB"
                }
                availSize < 1024 * 1024 * 1024 -> {
                    availSize /= 1024 * 1024
                    "MB"
                }
                else -> {
                    availSize /= 1024 * 1024 * 1024
                    "GB"
                }
            }
            // Inserts a comma every three digits from the right, so 2048 becomes 2,048. The loop
            // stops while i is still above 0, so no comma lands at the front.
            val sb = StringBuilder(availSize.toString())
            var r = sb.length
            var i = r - 3
            while (i > 0) {
                sb.insert(i, ',')
                i -= 3
            }
            if (unit != null) {
                sb.append(unit)
            }
            storageState = sb.toString()
        } else {
            // Without mounted storage, both the bar (through percent 0) and the value read NA.
            storageState = "NA"
        }
        statusPanel.storageValue.text = TextUtils.concat(
                StatusOverviewWidget.colorValue(storageState),
                "]"
        )
        // Passes a new random figure for each of row indices 1 to 5 to setRowCell, after all rows
        // have been added.
        statusPanel.setRowCell(1, RandomUtil.randomBetween(1000000, 300000).toString() + " kB")
        statusPanel.setRowCell(2, RandomUtil.randomBetween(500000, 100000).toString() + " kB")
        statusPanel.setRowCell(3, RandomUtil.randomBetween(1000000, 50000).toString() + " kB")
        statusPanel.setRowCell(4, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
        statusPanel.setRowCell(5, RandomUtil.randomBetween(1000000, 150000).toString() + " kB")
    }

    /**
     * Inflates the terminal layout with attachToRoot false, leaving it to the caller to attach the
     * returned view. Then it adds the statusPanel built at construction into the layout's root,
     * which must be a ViewGroup for the cast to succeed.
     */
    override fun createView(group: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_terminal, group, false)
        (view as ViewGroup).addView(statusPanel)

        return view
    }


}
