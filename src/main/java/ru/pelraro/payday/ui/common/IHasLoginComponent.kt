package ru.pelraro.payday.ui.common

import ru.pelraro.payday.di.LoginComponent

/**
 * An activity that hosts login fragments and gives them its LoginComponent to inject from.
 */
interface IHasLoginComponent {
    fun loginComponent(): LoginComponent
}
