/*
 * Hosts the login flow. onCreate builds the login dependency component from the application
 * component, then inflates the navigation graph. When the launching intent asks for it, the
 * two-factor notification screen becomes the start destination, and the error, worker and
 * back-navigation arguments are passed to it. Fragments reach the component through
 * loginComponent(). A shake opens the debug screen, a new intent restarts the activity, and Up
 * acts as Back.
 */
package ru.pelraro.payday.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.todo.shakeit.core.ShakeListener

import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.di.DaggerLoginComponent
import ru.pelraro.payday.di.LoginComponent
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.ext.customizeNavBarColors
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.common.IHasLoginComponent

import timber.log.Timber

class LoginActivity : AppCompatActivity(), IHasLoginComponent, ShakeListener {

    lateinit var loginComponent: LoginComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (application as PayDayApplication).appComponent
        // Built before super.onCreate, so any fragment restored inside super.onCreate that calls
        // loginComponent() finds the lateinit field already set.
        loginComponent = DaggerLoginComponent.factory().create(appComponent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        val args = Bundle().apply {
            // The error text is always passed on, as null when the intent has none.
            putString(ERROR_KEY, intent.extras?.getString(ERROR_KEY))
        }

        val host: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_container) as NavHostFragment
        val navController = host.navController
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.login_navigation_id)

        // Without extras or the two-factor flag, the graph keeps its default start destination and
        // only ERROR_KEY is passed.
        intent?.extras?.run {
            if (getBoolean(TWO_FACTOR_DESTINATION, false)) {
                graph.startDestination = R.id.twoFactorNotificationFragment
                args.run {
                    // The worker is null if missing or not a CompanyWorkerInformation.
                    // NAVIGATE_HOME_ON_BACK defaults to true when absent.
                    putSerializable(
                        COMPANY_WORKER,
                        intent.extras?.getSerializable(COMPANY_WORKER) as? CompanyWorkerInformation?
                    )
                    putBoolean(
                        NAVIGATE_HOME_ON_BACK,
                        intent?.extras?.getBoolean(NAVIGATE_HOME_ON_BACK, true) ?: true
                    )
                }
            }
        }

        // The args become the start destination's arguments, so the start destination must be
        // chosen before this call.
        navController.setGraph(graph, args)

        window.statusBarColor = ContextCompat.getColor(this, ru.pelraro.payday.R.color.colorBackgroundPrimary)
        window.customizeNavBarColors()
    }

    override fun onShake() {
        // Uses a global action so the debug screen opens from whichever destination is current.
        findNavController(ru.pelraro.payday.login_feature.R.id.nav_host_container).navigate(R.id.action_global_debugFragment)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Timber.d("onNewIntent: ${intent.data}")
        // Instead of handling the new intent here, it starts that intent afresh and then finishes
        // this instance.
        startActivity(intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is treated exactly like Back; returning true reports that it was handled.
        onBackPressed()
        return true
    }

    override fun loginComponent(): LoginComponent = loginComponent

    companion object {
        const val ERROR_KEY = "ERROR_KEY"
        const val TWO_FACTOR_DESTINATION = "TWO_FACTOR_DESTINATION"
        const val COMPANY_WORKER = "COMPANY_WORKER"
        const val NAVIGATE_HOME_ON_BACK = "NAVIGATE_HOME_ON_BACK"
    }
}
