package viewmodelfactory

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creation extras that start as a copy of the given initial extras.
 */
class DefaultExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    /**
     * Entries are copied once at construction. The default Empty gives an empty start.
     */
    init {
        extras.putAll(initialExtras.extras)
    }
}
