/*
 * Dagger map key annotation for functions, keying entries by a ViewModel subclass and retained at
 * runtime.
 */
package ru.pelraro.payday.util

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
