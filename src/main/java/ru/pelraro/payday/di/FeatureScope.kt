/*
 * Scope annotation giving one instance per feature component, as used by the login graph.
 */
package ru.pelraro.payday.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
