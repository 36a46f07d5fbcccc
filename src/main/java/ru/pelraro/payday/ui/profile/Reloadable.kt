/*
 * Contract for anything that can be asked to reload itself.
 */
package ru.pelraro.payday.ui.profile

interface Reloadable {
    fun reload()
}
