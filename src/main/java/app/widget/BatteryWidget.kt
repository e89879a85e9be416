/*
 * Base for widgets that follow the battery. createView registers a receiver for battery-change
 * broadcasts and end unregisters it, so end must follow a createView. Each broadcast becomes one
 * of three state strings passed to onStateChanged, then a percentage passed to onBatteryLevel,
 * which subclasses must supply.
 */
package app.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import model.MetaWidget

/**
 * @see android.os.BatteryManager
 */
abstract class BatteryWidget(context: Context, metaWidget: MetaWidget) : BaseWidget(context, metaWidget) {
    val connectedState = "CONNECTED"
    val idleState = "IDLE"
    val chargingState = "CHARGING"

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_BATTERY_CHANGED == action) {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // A full battery also counts as charging. Only a USB plug gives CONNECTED, so
                // other charging sources report CHARGING.
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL

                val isChargeConnected = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ==
                        BatteryManager.BATTERY_PLUGGED_USB

                if (isCharging) {
                    if (isChargeConnected) {
                        onStateChanged(connectedState)
                    } else {
                        onStateChanged(chargingState)
                    }
                } else {
                    onStateChanged(idleState)
                }

                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Level over scale as a percentage: for example, level 45 with scale 50 gives 90.
                val batteryPct = (level / scale.toFloat() * 100).toInt()
                onBatteryLevel(batteryPct)
            }
        }
    }

    final override fun end() {
        context.unregisterReceiver(receiver)
    }

    final override fun createView(parent: ViewGroup): View {
        val view = super.createView(parent)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest one at
        // once and the widget gets a value right away.
        context.registerReceiver(receiver, filter)
        return view
    }

    open fun onStateChanged(state: String) {
    }

    abstract fun onBatteryLevel(level: Int)
}
