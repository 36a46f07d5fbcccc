/*
 * Holds the application-wide dependency graph and runs process start-up. The appComponent getter
 * builds a data component from the application, its context and the QA flag, then builds an app
 * component on top of it, and caches the result until dropAppComponent clears it. onCreate injects
 * the fields below from that graph first, so every later step can use them. QA builds also get
 * debug logging, debugging tools and a toast showing the host.
 */
package ru.pelraro.payday

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.stetho.Stetho
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.distribute.Distribute
import com.todo.shakeit.core.ShakeIt
import javax.inject.Inject
import javax.inject.Named
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.crashreporter.CrashReporter
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.DaggerAppComponent
import ru.pelraro.payday.di.DaggerDataComponent
import ru.pelraro.payday.notification.NotificationChannelsCreator
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.webim.PushBackgroundListener
import timber.log.Timber

class PayDayApplication : Application() {

    /**
     * Backing cache for appComponent; null means the next read of appComponent builds both
     * components again.
     */
    private var _appComponent: AppComponent? = null
    val appComponent: AppComponent
        get() {
            if (_appComponent == null) {
                val dataComponent = DaggerDataComponent.factory().create(
                    this,
                    applicationContext,
                    BuildConfig.QA_VERSION
                )
                _appComponent = DaggerAppComponent.factory().create(dataComponent)
            }
            // The elvis throws only if the field is null again between the assignment above and
            // this read.
            return _appComponent ?: throw AssertionError("Set to null by another thread")
        }


    @Named("API_HOST")
    @Inject
    lateinit var hostName: String

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var listener: PushBackgroundListener


    override fun onCreate() {
        super.onCreate()
        // Must run first: hostName, am, commonPreferences and listener are lateinit and would
        // throw if read before injection.
        appComponent.inject(this)
        initializeLogger()
        CrashReporter.initialize(this)
        if (BuildConfig.QA_VERSION) {
            Toast.makeText(this, "Host: $hostName", Toast.LENGTH_SHORT).show()
        }

        if (BuildConfig.QA_VERSION) {
            ShakeIt.init(this)
            Timber.tag("Shaker").d("inited")
            Stetho.initializeWithDefaults(this)
            // In QA builds the messaging token is logged and copied to the clipboard once it
            // arrives; a failure is only logged.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                Timber.d("FirebaseMessaging Token: $token")
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", token)
                clipboard.setPrimaryClip(clip)
            }.addOnFailureListener {
                Timber.d("FirebaseMessaging Token: ${it.localizedMessage}")
            }
        }

        val savedMode = commonPreferences.modeNight
        // A stored -1 keeps the platform's default night mode; any other stored value becomes the
        // app-wide default.
        if (savedMode != -1) {
            AppCompatDelegate.setDefaultNightMode(savedMode)
        }

        // Starts whichever AnalyticManager implementation the graph supplied.
        am.init()

        createNotificationChannels()

        initAppCenter()
    }

    private fun initAppCenter() {
        AppCenter.start(
            this, getString(R.string.appCenterSecret),
            Distribute::class.java)
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26 (Oreo), so older devices skip creating
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelsCreator(this).create()
        }
    }

    private fun initializeLogger() {
        if (BuildConfig.QA_VERSION) {
            // на релизной версии никакие логи не пишем
            Timber.plant(Timber.DebugTree())
        }
    }

    /**
     * Rebuilds both components and injects this application again, so the push listener follows
     * the new push service (a listener of the old graph would never see another message).
     */
    fun dropAppComponent() {
        _appComponent = null
        appComponent.inject(this)
    }
}
