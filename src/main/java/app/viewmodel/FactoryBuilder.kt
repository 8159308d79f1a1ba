/*
 * Collects class-to-lambda initializers in call order and turns them into a ViewModelFactory.
 * build copies the current list, so initializers added afterwards do not reach a factory that is
 * already built.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import kotlin.reflect.KClass

class ViewModelFactoryDsl {
    private val initializers = mutableListOf<Initializer>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        initializers.add(
            Initializer(clazz.java, initializer)
        )
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
