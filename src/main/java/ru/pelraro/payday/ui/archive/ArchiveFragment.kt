/*
 * Shows archived periods as a list grouped by year, either inside a bottom-sheet dialog or as a
 * full screen with its own toolbar. A subclass picks the mode through asDialog(), which also
 * chooses the layout and the theme, and supplies the periods and the listener that receives taps.
 * When the view is created, the toolbar is set up first. Then the periods are flattened into a
 * header marker, year numbers and period items, and that list goes to ArchiveAdapter, laid out by
 * a FlexboxLayoutManager.
 */
package ru.pelraro.payday.ui.archive

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.LinkedHashMap
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.archive.adapter.ArchiveAdapter
import ru.pelraro.payday.ui.archive.adapter.ArchivePeriodActionsListener
import ru.pelraro.payday.ui.common.BottomSheetCallback
import ru.pelraro.payday.ui.home.HomeActivity

abstract class ArchiveFragment : BottomSheetDialogFragment() {

    internal lateinit var navController: NavController
    private lateinit var adapter: ArchiveAdapter

    abstract fun asDialog(): Boolean

    abstract fun periods(): Array<PeriodBasicInfoDto>

    abstract var listener: ArchivePeriodActionsListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Both layouts must contain a RecyclerView with id recyclerView, since onViewCreated looks
        // it up in either mode.
        val layoutResId =
            if (asDialog()) {
                R.layout.archive_fragment_as_dialog
            } else {
                R.layout.archive_fragment
            }

        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * Only dialog mode gets the bottom-sheet style; otherwise the fragment's default theme
     * applies.
     */
    override fun getTheme(): Int {
        return if (asDialog()) {
            ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog
        } else {
            super.getTheme()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onViewCreatedDialogAware(view)

        navController = findNavController()
        val data: MutableList<Any> = ArrayList()

        data.addAll(createDataForAdapter(periods()))

        val context = requireContext()
        // The cast holds because data was created as an ArrayList; the adapter keeps this same
        // list object, and setItems later rewrites it in place.
        adapter = ArchiveAdapter(data as ArrayList<Any>, context, listener)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val manager = FlexboxLayoutManager(getContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
    }

    /**
     * Builds the adapter items: a header flag, then each year (newest first)
     * followed by that year's periods ordered by month, latest first.
     */
    private fun createDataForAdapter(periodBasicInfo: Array<PeriodBasicInfoDto>): MutableList<Any> {
        // The leading true is the header marker that the adapter turns into its header row.
        val res = mutableListOf<Any>(true)
        // One Calendar serves both the grouping and the month comparator, so dates are read in the
        // device's default time zone.
        val calendar = Calendar.getInstance()

        val periodByYear = LinkedHashMap<Int, MutableList<PeriodBasicInfoDto>>()

        periodBasicInfo.forEach {
            calendar.time = it.dateStart

            val year = calendar.get(Calendar.YEAR)
            periodByYear.getOrPut(year) {
                mutableListOf()
            }.add(it)
        }

        periodByYear.keys.sortedByDescending { it }.forEach {
            res.add(it)
           // Months are compared in reverse (o2 against o1), and periods sharing a month keep
           // their input order because sortedWith is stable. For example, 2023 March, 2023 January
           // and 2022 December give [true, 2023, March, January, 2022, December].
           periodByYear[it]?.sortedWith(
               Comparator<PeriodBasicInfoDto> { o1, o2 ->
                   calendar.time = o2.dateStart
                   val monthOfNext = calendar.get(Calendar.MONTH)

                   calendar.time = o1.dateStart
                   val monthOfFirst = calendar.get(Calendar.MONTH)

                   return@Comparator monthOfNext.compareTo(monthOfFirst)
               })?.forEach {
                   res.add(it)
               }
        }
        return res
    }

    /**
     * The dialog built by BottomSheetDialogFragment is a BottomSheetDialog, so the cast holds and
     * a BottomSheetCallback can be attached to its behaviour.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.addBottomSheetCallback(BottomSheetCallback(requireContext()))
        }
    }

    /**
     * In full-screen mode the layout's toolbar replaces the activity's action bar, the default
     * toolbar is hidden, and the up button shows a close icon with no title; dialog mode leaves
     * the activity untouched.
     */
    private fun onViewCreatedDialogAware(view: View) {
        val activity = getHomeActivity()
        if (!asDialog()) {
            val toolbar = view.findViewById<MaterialToolbar>(ru.pelraro.payday.home_feature.R.id.toolbar2)

            activity.setSupportActionBar(toolbar)

            activity.hideDefaultToolbar()
            getHomeActivity().updateHomeIcon(false)

            activity.supportActionBar?.apply {
                setHomeAsUpIndicator(ru.pelraro.payday.home.R.drawable.ic_close)
                title = ""
            }
        }
    }

    /**
     * Throws ClassCastException if the host activity is not a HomeActivity.
     */
    private fun getHomeActivity(): HomeActivity {
        return requireActivity() as HomeActivity
    }
}
