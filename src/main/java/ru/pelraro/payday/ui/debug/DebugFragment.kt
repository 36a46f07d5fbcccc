/*
 * Shows a debug screen where a tester can toggle balance animation, pick and apply an API host,
 * force a crash, open the crash log and trigger an in-app review. onViewCreated builds a
 * DebugComponent from the application's component and the activity, then injects this fragment.
 * The viewModels delegate reads the injected factory lazily, so debugViewModel must not be touched
 * before that injection. The menu's apply item sends the typed host to DebugViewModel.changeHost.
 * The changeHostOperation observer then reports the outcome, and on success it shuts the activity
 * down.
 */
package ru.pelraro.payday.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import javax.inject.Inject
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.crashreporter.CrashReporter
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.di.debug.DaggerDebugComponent
import ru.pelraro.payday.di.debug.DebugComponent
import ru.pelraro.payday.ext.hideKeyboard
import ru.pelraro.payday.debug_feature.R
import ru.pelraro.payday.ui.common.NavigationEnabledFragment
import ru.pelraro.payday.ui.common.ReviewManager

class DebugFragment : NavigationEnabledFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var reviewManager: ReviewManager

    lateinit var debugComponent: DebugComponent

    /**
     * The delegate creates the ViewModel on first access only. That access must come after inject
     * at 63; otherwise the lateinit factory is still unset and reading it throws.
     */
    private val debugViewModel: DebugViewModel by viewModels { viewModelProvider }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.debug_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the application is PayDayApplication. The component is rebuilt each
        // time the view is created.
        debugComponent = DaggerDebugComponent.factory().create(
            (activity?.application as PayDayApplication).appComponent,
            requireActivity()
        )

        debugComponent.inject(this)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called, so the
        // apply action would never reach the ViewModel.
        setHasOptionsMenu(true)

        // Toggling writes straight to the stored preference through the ViewModel. It does not
        // update debugState.
        requireView().findViewById<SwitchMaterial>(R.id.balance_animation_switch)
            .setOnCheckedChangeListener { _, checked ->
                debugViewModel.setAnimateBalance(checked)
            }

        // debugState is assigned only when the ViewModel is constructed, so this sets the switch
        // to the value stored at that moment.
        debugViewModel.debugState.observe(viewLifecycleOwner, Observer { state: DebugState ->
            requireView().findViewById<SwitchMaterial>(R.id.balance_animation_switch).isChecked = state.animateBalance
        })

        val activity = requireActivity() as AppCompatActivity
        activity.window.statusBarColor =
            ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.colorBackgroundSecondary)
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, enabled = false) {
            activity.finish()
            activity.startActivity(activity.intent)
        }
        // The toolbar becomes the action bar so the inflated debug menu appears in it. The next
        // call shows its navigation button.
        activity.setSupportActionBar(activity.findViewById<MaterialToolbar>(R.id.toolbar))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        activity.findViewById<MaterialToolbar>(R.id.toolbar)
            ?.setNavigationIcon(R.drawable.ic_close)

        // Prefills the field with the host the ViewModel received at construction.
        requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).setText(debugViewModel.host.value)

        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, resources.getStringArray(R.array.api_hosts))
        requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).threshold = 0

        // The click throws an exception on the main thread, and nothing here catches it.
        requireView().findViewById<MaterialButton>(R.id.crashApp).setOnClickListener {
            throw Exception()
        }

        requireView().findViewById<MaterialButton>(R.id.openCrashLog).setOnClickListener {
            requireActivity().startActivity(CrashReporter.getLaunchIntent())
        }

        // Only SUCCESS and ERROR produce feedback. Any other status is ignored.
        debugViewModel.changeHostOperation.observe(viewLifecycleOwner) {

            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    Toast.makeText(context, getString(R.string.debug_screen_app_will_be_closed), Toast.LENGTH_LONG).show()
                    // The one-second delay lets the long toast appear before the application
                    // component is dropped and the activity finishes.
                    view.postDelayed({
                        (requireActivity().application as PayDayApplication).dropAppComponent()
                        requireActivity().finish()
                    }, 1000)
                }
                ResourceStatus.ERROR -> {
                    Toast.makeText(context, "Change host failed: ${it.throwable}", Toast.LENGTH_SHORT).show()
                }
                else -> {

                }
            }

        }

        // Build time, revision and branch are fixed string literals, not values read at runtime.
        requireView().findViewById<TextView>(R.id.buildTimeTextView).text = "2022-04-27 09:29:09 +0200"
        requireView().findViewById<TextView>(R.id.revisionTextView).text = "92a19a35"
        requireView().findViewById<TextView>(R.id.branchTextView).text = "HEAD"

        requireView().findViewById<MaterialButton>(R.id.inAppReview).setOnClickListener {
            reviewManager.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.debug_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The apply item is consumed here and returns true. Every other item falls through to the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false

        if (item.itemId == R.id.apply_debug) {
            // Trimming removes surrounding spaces before validation, so padding alone does not
            // make the host invalid.
            val host = requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
                .text.toString().trim()
            debugViewModel.changeHost(host)
            requireView().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView).hideKeyboard()
            result = true
        }

        if (!result) {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

}
