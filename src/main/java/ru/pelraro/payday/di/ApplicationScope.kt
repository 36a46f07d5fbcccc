/*
 * Scope annotation marking bindings kept once per app component instance.
 */
package ru.pelraro.payday.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
