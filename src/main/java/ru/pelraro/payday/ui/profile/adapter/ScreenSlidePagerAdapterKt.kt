/*
 * Fetches the fragment an adapter has already created for a position by reading
 * FragmentStateAdapter's private mFragments map by item id.
 */
@file:JvmName("ScreenSlidePagerAdapterKt")

package ru.pelraro.payday.ui.profile.adapter

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import kotlin.reflect.full.superclasses

//Internal use for dynamic fragment update
fun FragmentStateAdapter.getItem(position: Int): Fragment? {
  // Returns null when FragmentStateAdapter is not a direct superclass of the receiver, or when no
  // fragment is stored for the id.
  return this::class.superclasses.firstOrNull { it == FragmentStateAdapter::class }?.java?.let {
    (it.getDeclaredField("mFragments").apply {
      isAccessible = true
    }.get(this) as LongSparseArray<Fragment>).get(getItemId(position))
  }
}
