/*
 * Open common base for view models; it adds nothing to ViewModel.
 */
package ru.pelraro.payday.ui

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
