package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Resolves a view model of the given class.
 */
fun <T : ViewModel> he.a_2.getViewModel(
    qualifier: pe.a_2? = null,
    extras: (() -> Bundle)? = null,
    owner: () -> ae.a_2,
    clazz: KClass<T>,
    parameters: (() -> oe.a_2)? = null,
): T = ge.a_2.b(c().i(), qualifier, extras, owner, clazz, parameters)
