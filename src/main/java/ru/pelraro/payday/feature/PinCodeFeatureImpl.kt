/*
 * Returns plain intents for the PIN creation and validation activities without starting them, so
 * the caller chooses how to launch each one. The provider ignores appComponent and returns a new
 * instance on every call.
 */
package ru.pelraro.payday.feature

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.ui.pin.create.PinCodeCreationActivity
import ru.pelraro.payday.ui.pin.validate.PinCodeValidationActivity

class PinCodeFeatureImpl : PinCodeFeature {

    companion object Provider : PinCodeFeature.Provider {
        override fun get(appComponent: AppComponent): PinCodeFeature {
            return PinCodeFeatureImpl()
        }
    }

    override fun pinValidationActivityIntent(ctx: Context): Intent {
        return Intent(ctx, PinCodeValidationActivity::class.java)
    }

    override fun pinCreationActivityIntent(ctx: Context): Intent {
        return Intent(ctx, PinCodeCreationActivity::class.java)
    }
}
