/*
 * Ends the fade chain, showing the storage percent as text and on the line bar after the storage
 * group fades in.
 */
package app.ui.plugin

import aris.hacker.launcher.view.progress.LineProgressView

class StorageUpdater(val plugin: LineBarsPlugin) : Function0<Unit> {
    override fun invoke() {
        val storage = plugin.getStoragePercent()
        plugin.binding.thirdValueText.setNumberString(storage.toString())
        LineProgressView.resetTo(
            plugin.binding.storageProgress, storage
        )
    }
}
