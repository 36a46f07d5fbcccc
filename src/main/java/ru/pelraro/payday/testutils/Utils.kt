/*
 * Creates a Mockito mock of the reified type T, so callers write mock<Foo>() instead of passing a
 * Class.
 */
package ru.pelraro.payday.testutils

import org.mockito.Mockito

inline fun <reified T> mock(): T {
    return Mockito.mock(T::class.java)
}
