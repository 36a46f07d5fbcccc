/*
 * Reports whether the device can use biometrics now, true only for BIOMETRIC_SUCCESS.
 */
package ru.pelraro.payday.ui.pin.utils

import android.content.Context
import androidx.biometric.BiometricManager
import javax.inject.Inject

class BiometricHelper @Inject constructor(private val context: Context) {

  fun canAuthenticate() =
    BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

}
