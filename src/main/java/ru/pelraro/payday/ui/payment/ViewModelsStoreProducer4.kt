/*
 * Gets the view-model store from whichever owner the given producer returns.
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProducer4(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The producer runs on every call, so the store is not cached here.
        return ownerProducer().viewModelStore
    }
}
