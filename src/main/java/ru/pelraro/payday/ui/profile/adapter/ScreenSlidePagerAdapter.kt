/*
 * Backs a two-page pager of profile data and profile settings, and lets a caller ask an already
 * created page to reload.
 */
package ru.pelraro.payday.ui.profile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.pelraro.payday.ui.profile.ProfileDataFragment
import ru.pelraro.payday.ui.profile.ProfileSettingsFragment
import ru.pelraro.payday.ui.profile.Reloadable

class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {


  override fun getItemCount(): Int = 2

  override fun createFragment(position: Int): Fragment {
      return if (position == 0) ProfileDataFragment() else ProfileSettingsFragment()
  }

  /**
   * Does nothing if that page has not been created yet or is not Reloadable.
   */
  fun reloadCurrentFragment(position: Int) {
    (getItem(position) as? Reloadable)?.reload()
  }


}
