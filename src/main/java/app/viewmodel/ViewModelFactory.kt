/*
 * Builds view models by matching the requested class exactly against each Initializer and running
 * its lambda with the given extras. Every initializer is checked, so when there are duplicates the
 * last match wins. When nothing matches, requireNotNull throws IllegalArgumentException with a
 * message ending in the class name.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import apkmanager.stringen.v1.StringDecoder

class ViewModelFactory(private vararg val initializers: Initializer) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.Empty)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        initializers.forEach { initializerIteration ->
            if (initializerIteration.viewModelClass == modelClass) {
                viewModel = initializerIteration.initializer.invoke(extras) as? T?
            }
        }
        return requireNotNull(viewModel) { StringDecoder._se_v1("").intern() + modelClass.name }
    }
}
