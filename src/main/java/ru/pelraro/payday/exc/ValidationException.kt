/*
 * An open Throwable that carries only a message, so subclasses can extend it.
 */
package ru.pelraro.payday.exc

open class ValidationException(msg: String) : Throwable(msg)
