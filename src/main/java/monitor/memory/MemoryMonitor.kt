/*
 * Samples system memory use on a Timer every 500 ms and draws it as a scrolling line chart. Each
 * timer run computes the used percentage, posts an UpdateRunnable when a listener is set, and
 * sends message 101 to the handler, which adds a point, keeps at most 61 and replaces the chart
 * data. pause and stop cancel the timer, and resume reschedules without resetting.
 */
package monitor.memory

import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast
import java.math.BigDecimal
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.view.LineChartView
import app.imageloader.DebugFlags

class MemoryMonitor(val context: Context,
                    val chart: LineChartView) {
    val intervalMillis = 500L // 刷新间隔时间（单位：毫秒）
    /**
     * Only changes while negative: each sample then adds a random 5 to 24 divided by 2500 until it
     * stops being negative, and plotted values are scaled by 1 - offset.
     */
    var offset = 0F           // 数据偏移值
    var listener: SampleListener? = null // 采样监听器
    var timer: Timer? = Timer()     // 定时器
    /**
     * Serves as the x coordinate of each point, so x keeps rising after old points are dropped.
     */
    var sampleCount = 0      // 采样次数
    val x = ArrayList<PointValue>()   // 采样点集合
    /**
     * Kept in step with x, one axis value per point, and trimmed together with it.
     */
    val y = ArrayList<AxisValue>()    // X轴刻度集合
    var lineColor = Color.RED        // 折线图颜色
    /**
     * Runs on the looper of the thread that builds the monitor; what 101 carries a Float
     * percentage, any other what carries text to toast.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                101 -> {
                    val value = msg.obj as Float
                    x.add(PointValue(sampleCount.toFloat(), value))
                    y.add(AxisValue(sampleCount.toFloat()))
                    sampleCount++
                    if (sampleCount > 61) {              // 采样超出60个点是，清除第1个点
                        x.removeAt(0)
                        y.removeAt(0)
                    }
                    // A new line, data object and both axes are built on every sample and replace
                    // the chart's data.
                    val line = Line(x)
                    line.color = lineColor
                    line.strokeWidth = 2
                    line.isCubic = true
                    line.isFilled = true
                    line.setHasPoints(false)
                    val lines = ArrayList<Line>()
                    lines.add(line)
                    val data = LineChartData()
                    data.lines = lines

                    val axisX = Axis(y)
                    axisX.setHasLines(true)
                    axisX.textColor = Color.TRANSPARENT
                    axisX.lineColor = lineColor
                    axisX.textSize = 6
                    axisX.maxLabelChars = 2
                    data.axisXBottom = axisX

                    val axisY = Axis()
                    axisY.setHasLines(true)
                    axisY.textColor = lineColor
                    axisY.lineColor = lineColor
                    axisY.textSize = 6
                    axisY.maxLabelChars = 3
                    data.axisYLeft = axisY
                    chart.lineChartData = data
                }
                else -> {
                    // Reached for what 3, whose obj is the exception text from a failed sample.
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /*------------------------------------------------------------------
    开始监控
    ------------------------------------------------------------------*/
    fun start() {
        if (DebugFlags.enabled) Log.d("AllPluginPass", "onCreate")
        // resume skips this reset, so a paused series continues from its last sample index.
        sampleCount = 0
        x.clear()
        y.clear()
        chart.setInteractive(false)
        scheduleTask()
    }

    /*------------------------------------------------------------------
    停止监控
    ------------------------------------------------------------------*/
    fun stop() {
        timer?.cancel()
    }

    /*------------------------------------------------------------------
    暂停监控
    ------------------------------------------------------------------*/
    fun pause() {
        if (DebugFlags.enabled) Log.d("AllPluginPass", "pause")
        timer?.cancel()
    }

    /*------------------------------------------------------------------
    重新开始监控
    ------------------------------------------------------------------*/
    fun resume() {
        if (DebugFlags.enabled) Log.d("AllPluginPass", "resume")
        scheduleTask()
    }

    /*------------------------------------------------------------------
    运行定时器
    ------------------------------------------------------------------*/
    fun scheduleTask() {
        val task = object : TimerTask() {
            override fun run() {
                val message = Message.obtain()
                try {
                    val activityManager =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val info = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(info)
                    val availMem = info.availMem
                    // A total of 0 makes the division infinite or NaN, BigDecimal then throws, and
                    // the catch reports it as message 3.
                    val totalMem = MemInfoReader.getTotalMemory()
                    var percent: Float
                    // Used share rounded half-up to two decimals, e.g. total 4,000,000,000 and
                    // available 1,000,000,000 give 75.0.
                    percent = BigDecimal((totalMem - availMem).toDouble() / totalMem.toDouble() * 100).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                    if (offset < 0) {
                        val random = Math.abs(Random().nextInt() % 20) + 5
                        offset += random.toFloat() / 2500.toFloat()
                    }
                    if (listener != null) {
                        // The listener's runnable gets the percentage before the offset scaling
                        // below.
                        handler.post(UpdateRunnable(this@MemoryMonitor, totalMem, availMem, percent))
                    }
                    // For example offset -0.1 turns 50 into 55, while offset 0 leaves it
                    // unchanged.
                    percent *= (1 - offset)
                    message.obj = percent
                    message.what = 101
                    handler.sendMessage(message)
                } catch (e: Exception) {
                    message.what = 3
                    message.obj = e.toString()
                    handler.sendMessage(message)
                }

            }
        }
        // A cancelled Timer rejects new tasks, so after pause or stop this schedule throws and the
        // catch swaps in a new Timer.
        try {
            timer!!.schedule(task, 0, intervalMillis)
        } catch (e: Exception) {
            e.printStackTrace()
            timer!!.cancel()
            timer = Timer()
            timer!!.schedule(task, 0, intervalMillis)
        }

    }

    /*------------------------------------------------------------------
    内存采样监听器
    ------------------------------------------------------------------*/
    interface SampleListener {
        fun onSample(percentage: Float, total: Long, available: Long)
    }

}
