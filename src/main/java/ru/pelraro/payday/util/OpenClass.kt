/*
 * Marker meta-annotation usable only on other annotation classes; it has no members.
 */
package ru.pelraro.payday.util

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class OpenClass
