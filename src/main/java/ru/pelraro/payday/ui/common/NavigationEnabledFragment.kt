package ru.pelraro.payday.ui.common

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A screen whose toolbar home button (android.R.id.home) navigates up in its graph. Every other
 * item goes to the fragment's own handling.
 */
abstract class NavigationEnabledFragment : Fragment() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        } else {
            super.onOptionsItemSelected(item)
        }
}
