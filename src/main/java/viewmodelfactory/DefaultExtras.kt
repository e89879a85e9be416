package viewmodelfactory

import androidx.lifecycle.viewmodel.MutableCreationExtras

/**
 * Creation extras that start as a copy of the given initial extras: entries are copied once at
 * construction, and the default Empty gives an empty start.
 */
typealias DefaultExtras = MutableCreationExtras
