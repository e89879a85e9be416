/*
 * Displays a live clock with separate date and weekday labels. A main-thread Handler drives it by
 * re-posting updateClock every second. inflateView builds the data-binding layout and caches its
 * text views. resume starts the ticking and pause cancels it, so resume must follow inflateView.
 * Color reaches the layout through a ViewModel's LiveData, which data binding observes only after
 * setLifecycleOwner has supplied an owner.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binding.DateTimeBinding
import hacker.launcher.R
import model.MetaWidget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeWidget(
    context: Context,
    data: MetaWidget
) : BaseWidget(context, data) {

    /**
     * The divider lines stay hidden unless the config sets drawLine to true. A null config counts
     * as false.
     */
    val drawLine = data.config.run {
        if (this != null && this.has("drawLine")) {
            this.getBoolean("drawLine")
        } else {
            false
        }
    }

    /**
     * Locale.ENGLISH fixes the month and weekday names, whatever the device language is.
     */
    val weekdayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    val dateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
    /**
     * This starts empty, so the first tick always fills the date and weekday labels.
     */
    var lastDate = ""
    val handler = Handler(Looper.getMainLooper())
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    val fullDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    lateinit var timeTv: TextView
    lateinit var dateTv: TextView
    lateinit var weekdayTv: TextView
    lateinit var binding: DateTimeBinding

    override fun inflateView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_widget_datetime, parent, false)
        binding.run {
            viewModel = DateTimeViewModel()
        }
        timeTv = binding.textTime
        dateTv = binding.textDate
        weekdayTv = binding.textWeekday
        if (drawLine) {
            binding.run {
                line1.visibility = View.VISIBLE
                line2.visibility = View.VISIBLE
                line3.visibility = View.VISIBLE
            }
        }
        return binding.root
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // Lets the layout's LiveData bindings observe the ViewModel's color.
        binding.run { setLifecycleOwner(lifecycleOwner) }
    }

    override fun setColor(color: Int) {
        binding.viewModel?.color?.value = color
    }

    override fun resume() {
        paused = false
        updateClock()
    }

    /** Stops the clock until the next resume. */
    override fun pause() {
        paused = true
        handler.removeCallbacksAndMessages(null)
    }

    fun updateClock() {
        val now = Date()
        val timeString = timeFormat.format(now)
        val strDate = fullDateFormat.format(now)
        // The date and weekday are rewritten only when the day changes. For example, the first
        // tick after midnight yields a new dd/MM/yyyy string and refreshes both labels, while
        // every other tick that day updates only the time.
        if (strDate != lastDate) {
            lastDate = strDate
            dateTv.text = dateFormat.format(now)
            weekdayTv.text = weekdayFormat.format(now)
        }
        timeTv.text = timeString
        // Reschedules itself about once per second by posting a fresh callback each time.
        // A pending tick is dropped first, so a repeated resume runs one clock.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ updateClock() }, 1000L)
    }

    class DateTimeViewModel : ViewModel() {
        val color = MutableLiveData<Int>(Color.WHITE)
    }

}
