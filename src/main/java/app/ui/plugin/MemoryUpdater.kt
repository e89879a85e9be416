/*
 * Runs when the memory group's fade-in ends: it reads the memory percent, shows it as text and on
 * the line bar, then fades in the storage group with StorageUpdater.
 */
package app.ui.plugin

import aris.hacker.launcher.view.progress.LineProgressView

class MemoryUpdater(val plugin: LineBarsPlugin) : Function0<Unit> {
    override fun invoke() {
        val memory = plugin.getMemoryPercent()
        plugin.binding.secondValueText.setNumberString(memory.toString())
        LineProgressView.resetTo(
            plugin.binding.memoryProgress, memory
        )
        LineBarsPlugin.fadeIn(
            plugin.binding.viewGroupStorage,
            StorageUpdater(plugin)
        )
    }
}
