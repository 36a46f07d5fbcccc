/*
 * Sets the progress indicator colour for a progress button, based on whether the button is
 * enabled.
 */
package ru.pelraro.payday.ui.payment

import com.github.razir.progressbutton.ProgressParams
import ru.pelraro.payday.R

class HandleLoanCalculationLoadingProgress(
    private val buttonEnabled: Boolean
) : (ProgressParams) -> Unit {

    override fun invoke(showProgress: ProgressParams) {
        // Enabled buttons get a white spinner; disabled ones use the quaternary colour.
        showProgress.progressColorRes =
            if (buttonEnabled) R.color.white else R.color.colorQuaternary
    }
}
