/*
 * Holds the home screen's state across configuration changes. That state is two LiveData streams
 * of instant-search rows from the database, each mapped to items, plus the console text size, the
 * selected items and the console lines. The DAO calls are made when the view model is constructed.
 * mapLiveData's transform runs only while the result is observed. instantItems hands out the
 * selected stream typed as a list of InstantSearchItem.
 */
package app.ui.listeners

import aris.hacker.launcher.database.AppDatabase
import app.billing.console.PurchaseAndLibraryParser
import app.settings.AppSettings
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import java.util.ArrayList
import model.InstantSearchItem
import terminal.ConsoleLine

class HomeViewModel : androidx.lifecycle.ViewModel() {

    /**
     * Selected and unselected searches both come from the instant-search DAO; each query has its own
     * mapper.
     */
    val selectedInstantItems: androidx.lifecycle.LiveData<*> = mapLiveData(
        AppDatabase.getInstance()
            .instantSearchDao()
            .getSelectedSearches(),
        PurchaseAndLibraryParser(1)::apply
    )

    val unselectedInstantItems: androidx.lifecycle.LiveData<*> = mapLiveData(
        AppDatabase.getInstance()
            .instantSearchDao()
            .getUnselectedSearches(),
        UnselectedInstantSearchMapper()
    )

    /**
     * Starts from the stored console text size. Values posted here later are not written back to
     * AppSettings by this class.
     */
    val consoleTextSize: androidx.lifecycle.MutableLiveData<Int> = androidx.lifecycle.MutableLiveData<Int>(AppSettings.getConsoleTextSize())
    /**
     * This is a plain mutable list, so its changes are not observed.
     */
    val selectedItems: ArrayList<Any?> = ArrayList()

    /** The home console's lines, kept across configuration changes. */
    val consoleLines: MutableList<ConsoleLine> = ArrayList()

    /** The selected instant-search sites the home search lists after the matching apps. */
    @Suppress("UNCHECKED_CAST")
    val instantItems: androidx.lifecycle.LiveData<List<InstantSearchItem>>
        get() = selectedInstantItems as androidx.lifecycle.LiveData<List<InstantSearchItem>>
}

/** Transformations.map: source's values as transform makes them, while observed. */
private fun <X, Y> mapLiveData(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)
