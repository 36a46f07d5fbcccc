/*
 * Class-level marker annotation that is itself tagged with OpenClass; it has no members.
 */
package ru.pelraro.payday.util

@OpenClass
@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
