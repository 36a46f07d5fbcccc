/*
 * Custom scope annotation, retained at runtime, giving one instance per declaring component.
 */
package ru.pelraro.payday.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DataScope
