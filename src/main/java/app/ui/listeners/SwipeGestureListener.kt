/*
 * Turns vertical flings on the home screen into actions. A downward fling hides the keyboard if it
 * is shown, and otherwise expands the notification panel. A fast upward fling loads the drawer if
 * the keyboard is shown, and otherwise shows the keyboard. Each action is gated by its own
 * setting, which defaults to on. The listener returns the superclass result instead of its own.
 */
package app.ui.listeners

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import hacker.launcher.databinding.ActivityHomeBinding
import app.billing.console.KeyboardHelper
import app.imageloader.DebugFlags
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeActivity
import kotlin.math.abs

class SwipeGestureListener(
    private val activity: HomeActivity,
    private val binding: ActivityHomeBinding
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (DebugFlags.enabled) Log.d("HomeActivity", "onFling: velocityX = $velocityX, velocityY = $velocityY")
        // Only flings that are more vertical than horizontal act; e.g. velocityX 2000 with
        // velocityY 1500 is ignored.
        if (abs(velocityY) > abs(velocityX)) {
            if (DebugFlags.enabled) Log.d("HomeActivity", "onFling: mIsKeyboardVisible = ${activity.keyboardVisible}")
            // Positive Y velocity points down. Downward flings need more than 1000 pixels per
            // second, while upward ones need more than 3000, so a -2000 fling does nothing.
            if (velocityY > 1000) {
                if (activity.keyboardVisible) {
                    if (AppSettings.getSettings().getBoolean("swipe_to_toggle_keyboard", true)) {
                        val input = binding.etInput
                        val keyboardRef = KeyboardHelper.instance
                        // The InputMethodManager fallback runs only when there is no helper at
                        // all. If the helper's get() returns null, nothing is hidden.
                        if (keyboardRef != null) {
                            keyboardRef.get()?.hideKeyboard()
                        } else {
                            val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(input.windowToken, 0)
                        }
                    }
                } else if (AppSettings.getSettings().getBoolean("swipe_down_to_status_bar", true)) {
                    val context = binding.etInput.context
                    if (DebugFlags.enabled) Log.d("InputHelper", "slideDownStatusBar: ")
                    // Expands the notification panel through the hidden StatusBarManager API
                    try {
                        // Any failure, such as a missing method or a denied call, is caught and
                        // only printed, so the fling handling still returns normally.
                        val statusBarService = context.getSystemService("statusbar")
                        Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel")
                            .invoke(statusBarService)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else if (velocityY < -3000) {
                // While the keyboard is shown, an upward fling loads the drawer instead of acting
                // on the keyboard.
                if (activity.keyboardVisible) {
                    if (AppSettings.getSettings().getBoolean("swipe_up_to_open_drawer", true)) {
                        activity.drawerTrigger.load()
                    }
                } else if (AppSettings.getSettings().getBoolean("swipe_to_toggle_keyboard", true)) {
                    KeyboardHelper.focusAndShowKeyboard(binding.etInput)
                }
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }
}
