/*
 * Hosts the agreement screen: builds a login component from the application's app component,
 * serves it through IHasLoginComponent, and first time adds an AgreementFragment carrying the
 * intent's extras.
 */
package ru.pelraro.payday.ui.agreement

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.di.DaggerLoginComponent
import ru.pelraro.payday.di.LoginComponent
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.common.IHasLoginComponent

class AgreementActivity : AppCompatActivity(), IHasLoginComponent {

    lateinit var loginComponent: LoginComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so fragments restored during that call can already obtain
        // the component.
        loginComponent = DaggerLoginComponent.factory()
            .create((application as PayDayApplication).appComponent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agreement_activity)

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, AgreementFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun loginComponent() = loginComponent

    companion object {
        /**
         * Same key that AgreementFragmentArgs reads, because the intent extras become the
         * fragment's arguments.
         */
        const val AGREEMENT_TYPE: String = "type"
    }
}
