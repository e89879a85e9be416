/*
 * Animates rows of label, progress bar and percentage toward random values. Each row picks a new
 * random target whenever the previous one finishes, as long as the plugin is resumed. start pops
 * the rows in with staggered scale animations before their progress begins. resume starts progress
 * directly, without scaling, if started is set.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import aris.hacker.launcher.view.progress.LineProgressView
import hacker.launcher.R
import java.util.Random
import kotlin.math.abs

class ProgressesPlugin(context: Context) : PluginWidget(context) {

   override fun setAccentColor(color: Int) {
      // Assumes every child of rootView is a ViewGroup holding a TextView, a LineProgressView and
      // a TextView at indexes 0 to 2. Any other layout throws ClassCastException.
      val container = rootView as ViewGroup
      (0 until container.childCount).forEach {
         val group = container.getChildAt(it) as ViewGroup
         (group.getChildAt(0) as TextView).setTextColor(color)
         (group.getChildAt(1) as LineProgressView).setColor(color)
         (group.getChildAt(2) as TextView).setTextColor(color)
      }
   }

   override fun resume() {
      resumed = true
      if (started) {
         started = false
         animateItems(false)
      }
   }

   override fun start(callback: () -> Unit) {
      callback()
      animateItems(true)
   }

   override fun createView(container: ViewGroup): View {
      return LayoutInflater.from(context).inflate(R.layout.layout_plugin_progresses, container, false)
   }

   fun setRandomProgress(rowGroup: ViewGroup) {
      val progressView = rowGroup.getChildAt(1) as LineProgressView
      val percentageText = rowGroup.getChildAt(2) as TextView
      // nextInt(100) already yields 0 to 99, so abs leaves the value unchanged.
      val abs = abs(Random().nextInt(100))
      progressView.targetProgress = abs
      progressView.onProgressChanged = object : Function1<Int, Unit> {
         override fun invoke(percents: Int) {
            percentageText.text = percents.toString()
         }
      }
      progressView.onFinished = object : Function0<Unit> {
         override fun invoke() {
            // The next random target is chained only while resumed is true, so the loop stops once
            // that flag is cleared.
            if (resumed) setRandomProgress(rowGroup)
         }
      }
      progressView.invalidate()
   }

   fun animateItems(animate: Boolean) {
      val container = rootView as ViewGroup
      (0 until container.childCount).forEach {
         val rowGroup = container.getChildAt(it) as ViewGroup
         rowGroup.id = it
         if (animate) {
            rowGroup.scaleX = 0f
            rowGroup.scaleY = 0f
            rowGroup.alpha = 1f
            // The delay is the row index times 200 ms, so row 0 starts at once and row 2 after 400
            // ms. ProgressAnimListener starts the row's progress when its scale finishes.
            rowGroup.animate().scaleX(1f).scaleY(1f).setDuration(400).setStartDelay(it * 200L)
               .setInterpolator(DecelerateInterpolator()).setListener(ProgressAnimListener(this, rowGroup)).start()
         } else {
            rowGroup.alpha = 1f
            setRandomProgress(rowGroup)
         }
      }
   }
}
