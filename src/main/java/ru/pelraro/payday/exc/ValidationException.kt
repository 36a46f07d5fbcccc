package ru.pelraro.payday.exc

/**
 * Extends Throwable directly, so catch (e: Exception) does not catch it.
 */
class ValidationException(msg: String) : Throwable(msg)
