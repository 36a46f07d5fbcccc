/*
 * Holds the debug screen's state. It reads the animation flag once into debugState, writes later
 * changes straight to DebugPreferences, and validates and saves a new host, publishing the result
 * through changeHostOperation.
 */
package ru.pelraro.payday.ui.debug

import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.ui.BaseViewModel
import timber.log.Timber

/**
 * There is no injectable constructor, so the injected factory has to supply the host value.
 */
class DebugViewModel constructor(
    private val debugPreferences: DebugPreferences,
    private val preferences: IPreferences,
    host: String,
) : BaseViewModel() {

    private val debugStateMutable: MutableLiveData<DebugState> =
        MutableLiveData(DebugState(debugPreferences.animateBalance))
    val debugState: LiveData<DebugState> = debugStateMutable

    /**
     * Set once from the constructor argument and never changed in this class.
     */
    val host: LiveData<String> = MutableLiveData<String>().apply {
        value = host
    }

    private val changeHostOperationMutable: MutableLiveData<Resource<String>> = MutableLiveData()
    val changeHostOperation: LiveData<Resource<String>> = changeHostOperationMutable

    fun setAnimateBalance(isAnimate: Boolean) {
        Timber.d("setAnimateBalance $isAnimate")
        debugPreferences.animateBalance = isAnimate
    }

    fun changeHost(host: String) {
        if (URLUtil.isValidUrl("https://$host") && !host.endsWith("/")) {
            // The host is saved only when validation passes. The success payload is an empty
            // string, and the fragment ignores it.
            preferences.putString("host_with_port", host)
            changeHostOperationMutable.value = Resource.success("")
        } else
            changeHostOperationMutable.value = Resource.error("host is invalid")
    }
}
