package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The information for [InitializerFactory] to instantiate a [ViewModel] at [CreationExtras]
 * provided time.
 */
class ViewModelInitializer<T : ViewModel> constructor(
    val viewModelClass: Class<T>,
    val initializer: (CreationExtras) -> T
)
