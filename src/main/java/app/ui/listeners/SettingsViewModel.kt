package app.ui.listeners

import aris.hacker.launcher.database.AppDatabase
import app.billing.console.PurchaseAndLibraryParser
import app.settings.AppSettings
import java.util.ArrayList

class SettingsViewModel : androidx.lifecycle.i0_2() {

    /**
     * Visible and hidden apps both come from the same app DAO, and each query goes through its own
     * mapper.
     */
    val visibleApps: androidx.lifecycle.r_2<*> = androidx.datastore.preferences.protobuf.g1_2.u(
        AppDatabase.getInstance()
            .appDao()
            .getVisibleApps(),
        PurchaseAndLibraryParser(1)
    )

    val hiddenApps: androidx.lifecycle.r_2<*> = androidx.datastore.preferences.protobuf.g1_2.u(
        AppDatabase.getInstance()
            .appDao()
            .getHiddenApps(),
        HiddenAppsMapper()
    )

    val consoleTextSize: androidx.lifecycle.t_2<Int> = androidx.lifecycle.t_2<Int>(AppSettings.getConsoleTextSize())
    /**
     * This is a plain mutable list, so its changes are not observed.
     */
    val selectedItems: ArrayList<Any?> = ArrayList()
}
