package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a view model of the given class.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Koin.getViewModel(
    qualifier: Qualifier? = null,
    extras: (() -> Bundle)? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> DefinitionParameters)? = null,
): T = scopeRegistry.rootScope.getViewModel(qualifier, extras, owner, clazz, parameters)
