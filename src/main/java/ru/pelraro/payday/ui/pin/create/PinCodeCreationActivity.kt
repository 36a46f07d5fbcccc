/*
 * Hosts pin creation. It builds the pin code component from the application's app component, shows
 * the creation layout and adds the creation fragment only on first launch. On a restore the
 * fragment manager brings back the existing fragment, so adding it again would create a duplicate.
 */
package ru.pelraro.payday.ui.pin.create

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.di.pincode.DaggerPinCodeComponent
import ru.pelraro.payday.di.pincode.PinCodeComponent
import ru.pelraro.payday.ext.customizeNavBarColors
import ru.pelraro.payday.pin_code.R

internal class PinCodeCreationActivity : AppCompatActivity() {
    lateinit var pinCodeComponent: PinCodeComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (application as PayDayApplication).appComponent
        // Built before super.onCreate because a restored fragment attaches during super.onCreate
        // and injects itself from this field in onAttach.
        pinCodeComponent = DaggerPinCodeComponent.factory().create(appComponent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_code_creation_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, PinCodeCreationFragment())
                .commit()
        }
        window.customizeNavBarColors()
    }
}
