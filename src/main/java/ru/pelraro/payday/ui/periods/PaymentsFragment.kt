/*
 * Shows a period's payments as a list, either as a bottom sheet dialog or as a full screen with
 * its own toolbar. The asDialog argument picks the layout in onCreateView, the theme in getTheme,
 * and whether onViewCreated takes over the activity's action bar. The list starts with a header
 * built from the period's root entry, followed by every item of data.list.
 */
package ru.pelraro.payday.ui.periods

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment
import ru.pelraro.payday.ui.common.BottomSheetCallback
import ru.pelraro.payday.ui.periods.adapter.PaymentsAdapter
import ru.pelraro.payday.ui.periods.dto.Header
import ru.pelraro.payday.ui.periods.dto.MoneyPrefix

class PaymentsFragment : BaseBottomSheetDialogFragment() {

    private lateinit var paymentsAdapter: PaymentsAdapter
    private val args: PaymentsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            if (args.asDialog) R.layout.payments_fragment_as_dialog
            else R.layout.payments_fragment,
            container, false
        )}

    override fun getTheme(): Int {
        // Only the dialog variant gets the bottom sheet style; the full-screen variant keeps the
        // base theme.
        return if (args.asDialog) ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog
        else super.getTheme()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onViewCreatedDialogAware(view)

        val data = args.data

        // Typed as Any because it mixes the Header at index 0 with the entries of data.list.
        val list = arrayListOf<Any>()
        list.add(
            Header(
                data.root.title,
                data.root.amount,
                moneyPrefix = if (data.periodState.paid())
                    MoneyPrefix.NEUTRAL else MoneyPrefix.NEGATIVE,
                titleImageResId = if (args.data.limited == true) R.drawable.salary_limited else null
            )
        )
        list.addAll(data.list)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        paymentsAdapter = PaymentsAdapter(list, requireContext(), data.periodState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = paymentsAdapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Assumes the base class returns a BottomSheetDialog, otherwise this cast throws.
            with(this as BottomSheetDialog) {
                behavior.apply {
                    addBottomSheetCallback(BottomSheetCallback(requireContext()))
                }
            }
        }
    }

    private fun onViewCreatedDialogAware(view: View) {
        val activity = getHomeActivity()
        // Only the full-screen variant swaps in this layout's toolbar, hides the default one and
        // shows a close icon with an empty title.
        if (args.asDialog.not()) {
            activity.setSupportActionBar(view.findViewById<MaterialToolbar>(ru.pelraro.payday.home_feature.R.id.toolbar2))
            activity.hideDefaultToolbar()
            getHomeActivity().updateHomeIcon(false)
            activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
            activity.supportActionBar?.title = ""
        }
    }
}
