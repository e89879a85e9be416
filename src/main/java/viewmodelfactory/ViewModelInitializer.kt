package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The information for [InitializerFactory] to instantiate a [ViewModel] at [CreationExtras]
 * provided time.
 */
class ViewModelInitializer<T : ViewModel> constructor(val viewModelClass: Class<T>) {

    /**
     * Every instance holds the same lambda, whatever viewModelClass is.
     */
    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T
            = b0.d.b as (CreationExtras) -> T

}
