/*
 * Inflates a panel showing time, battery, memory and storage, and on start animates three ring
 * progress views and a terminal status line. createView binds the lateinit TextViews, so it must
 * run before setAccentColor or any setter that writes to them. Memory and storage figures are read
 * once, when the view is inflated. Time and battery values arrive through the overridden setters.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.view.TerminalLineView
import aris.hacker.launcher.view.progress.RingProgressView
import app.monitor.EmptyAction
import hacker.launcher.R

class CyberInfoPlugin(context: Context) : BatteryTimeWidget(context) {

   private lateinit var memoryText: TextView
   private lateinit var timeText: TextView
   private lateinit var batteryText: TextView
   private lateinit var storageText: TextView

   /**
    * Only the time text takes the accent color.
    */
   override fun setAccentColor(color: Int) {
      timeText.setTextColor(color)
   }

   override fun start(callback: () -> Unit) {
      super.start(callback)
      // The rings start 0, 200 and 400 ms apart, so they fill in a staggered sequence, each with a
      // random fill.
      rootView.findViewById<RingProgressView>(R.id.ring1).runAnimation(delay = 0, fillRandom = true)
      rootView.findViewById<RingProgressView>(R.id.ring2).runAnimation(delay = 200, fillRandom = true)
      rootView.findViewById<RingProgressView>(R.id.ring3).runAnimation(delay = 400, fillRandom = true)
      rootView.findViewById<TerminalLineView>(R.id.status_line).startAnimation(EmptyAction)
   }

   override fun createView(container: ViewGroup): View {
      return LayoutInflater.from(context).inflate(R.layout.layout_plugin_cyber, container, false).apply {
         timeText = findViewById(R.id.text_time)
         batteryText = findViewById(R.id.text_battery)
         memoryText = findViewById(R.id.text_memory)
         storageText = findViewById(R.id.text_storage)
         memoryText.text = getMemoryPercent().toString()
         storageText.text = getStoragePercent().toString()
      }
   }

   override fun setTime(string: String) {
      timeText.text = string
   }

   override fun setBatteryPercent(percent: Int) {
      batteryText.text = percent.toString()
   }
}
