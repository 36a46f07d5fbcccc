/*
 * Provides the shared setup for period detail screens, which can appear either as a bottom sheet
 * dialog or as a full page. Subclasses answer asDialog, and that one flag picks the layout in
 * onCreateView, the theme in getTheme, and whether onViewCreated installs the screen's own toolbar
 * in HomeActivity. getMonthName turns a date into a lower-case month name taken from a string
 * array.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.MaterialToolbar
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment
import ru.pelraro.payday.ui.home.HomeActivity

abstract class PeriodBaseFragment : BaseBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(
        if (asDialog()) {
            R.layout.period_details_fragment_as_dialog
        } else {
            R.layout.period_details_fragment
        },
        container,
        false,
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        onViewCreatedDialogAware(view)
    }

    /**
     * getTheme is read while the dialog is being built, so subclasses must be able to answer
     * asDialog before the view exists, for example from their arguments.
     */
    override fun getTheme(): Int =
        if (asDialog()) ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog else super.getTheme()

    protected fun onViewCreatedDialogAware(view: View) {
        with(getHomeActivity()) {
            // In page mode, the fragment's toolbar replaces the activity's default one and shows a
            // close icon with an empty title. In dialog mode the activity's toolbar is not
            // touched.
            if (!asDialog()) {
                setSupportActionBar(view.findViewById<MaterialToolbar>(ru.pelraro.payday.home_feature.R.id.toolbar2))
                hideDefaultToolbar()
                getHomeActivity().updateHomeIcon(false)
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
                supportActionBar?.setTitle("")
            }
        }
    }

    /**
     * Example: a date in March gives Calendar.MONTH 2, so the third entry of R.array.months is
     * returned, lower-cased in the default locale. The array needs twelve entries in month order.
     */
    protected fun getMonthName(date: Date): String {
        val month = Calendar.getInstance()
        month.time = date
        return requireContext().resources
            .getStringArray(R.array.months)[month[Calendar.MONTH]]
            .lowercase(Locale.getDefault())
    }

    abstract fun asDialog(): Boolean
}
