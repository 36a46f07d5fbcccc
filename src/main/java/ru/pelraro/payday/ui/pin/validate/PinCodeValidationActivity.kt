/*
 * Hosts the PIN validation screen by building a PinCodeComponent from the application's
 * appComponent and showing the validation layout.
 */
package ru.pelraro.payday.ui.pin.validate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.di.pincode.DaggerPinCodeComponent
import ru.pelraro.payday.di.pincode.PinCodeComponent
import ru.pelraro.payday.ext.customizeNavBarColors
import ru.pelraro.payday.pin_code.R

class PinCodeValidationActivity : AppCompatActivity() {

    lateinit var pinCodeComponent: PinCodeComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (application as PayDayApplication).appComponent

        // Built before super.onCreate, so anything reading pinCodeComponent during that call, such
        // as restored fragments, finds it initialized.
        pinCodeComponent = DaggerPinCodeComponent
            .factory()
            .create(appComponent)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_code_validation_activity)

        window.customizeNavBarColors()

    }
}
