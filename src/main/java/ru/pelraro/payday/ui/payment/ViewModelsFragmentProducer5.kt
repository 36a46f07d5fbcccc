/*
 * A fragment producer that returns the same fragment it was built with on every call.
 */
package ru.pelraro.payday.ui.payment

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer5(private val thisViewModels: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
