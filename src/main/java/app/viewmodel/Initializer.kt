/*
 * Pairs a view model class with the lambda that builds it from CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class Initializer(val viewModelClass: Class<*>, val initializer: CreationExtras.() -> ViewModel)
