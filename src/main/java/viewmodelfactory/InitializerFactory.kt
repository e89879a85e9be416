package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The Factory take initializers lambdas which describes how to instantiate `this` ViewModel as
 * key values with class bound on it, instead of implements.
 *
 * You must change the `create` method to accept [CreationExtras] as argument.
 *
 *
 * @param initializers array of [ViewModelInitializer] which take lambda -- initializer.
 */
class InitializerFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    private val initializers = initializers

    /**
     * Only the CreationExtras overload can build models. This one always throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // key values must have same type, so force cast here
        for (initializer in this.initializers) {
            // The loop does not stop at a match, so if several initializers share a class, the
            // last one wins.
            if (initializer.viewModelClass == modelClass) {
                // A result that is not a T becomes null here. If no later initializer matches, the
                // method throws below.
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }

        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }

}
