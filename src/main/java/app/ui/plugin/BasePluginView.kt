/*
 * Adapts the battery and clock feed to plugin hooks with other names. Every feed setter forwards
 * to one hook, except battery percent, which goes to two, so a plugin may override either. Every
 * hook does nothing unless overridden, so a plugin overrides only the figures it shows.
 */
package app.ui.plugin

import android.content.Context

/**
 * A plugin with the battery and clock feed of BatteryTimeWidget, whose figures some plugins take
 * under other names (updateBattery/setBattery, updateDate, setRam, setTitle, applyAccentColor).
 */
abstract class BasePluginView(context: Context) : BatteryTimeWidget(context) {

    override fun setBatteryPercent(percentInt: Int) {
        updateBattery(percentInt)
        setBattery(percentInt)
    }

    open fun updateBattery(percent: Int) {}

    open fun setBattery(percent: Int) {}

    override fun setDate(date: String) = updateDate(date)

    open fun updateDate(string: String) {}

    override fun setMemoryPercent(percentInt: Int) = setRam(percentInt)

    open fun setRam(percent: Int) {}

    override fun setTime(time: String) = setTitle(time)

    open fun setTitle(title: String) {}

    override fun setAccentColor(color: Int) = applyAccentColor(color)

    open fun applyAccentColor(color: Int) {}
}
