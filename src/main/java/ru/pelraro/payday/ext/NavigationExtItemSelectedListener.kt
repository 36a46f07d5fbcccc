/*
 * Adapts a bottom-navigation selection callback to a single top-level function: the class only
 * stores its arguments, and each time an item is picked it hands them, together with that item, to
 * navigationItemSelected.
 */
package ru.pelraro.payday.ext

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class NavigationExtItemSelectedListener(
    val listener: BottomNavigationView.OnNavigationItemSelectedListener,
    val manager: FragmentManager,
    val array: SparseArray<*>,
    val objectRef: Ref.ObjectRef<*>,
    val tag: String,
    val booleanRef: Ref.BooleanRef,
    val data: MutableLiveData<*>
) : BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Returns whatever navigationItemSelected returns for this item and the arguments held by this
     * listener.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = navigationItemSelected(
        listener,
        manager,
        array,
        objectRef,
        tag,
        booleanRef,
        data,
        item
    )
}
