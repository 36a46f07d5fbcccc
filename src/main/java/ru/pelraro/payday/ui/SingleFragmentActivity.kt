package ru.pelraro.payday.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Empty host for fragment tests (BaseFragmentTest): the fragment under test is put into its one
 * container with setFragment.
 */
class SingleFragmentActivity : AppCompatActivity() {

    private companion object {
        // One id for every instance, so a recreated activity still has the container that its
        // restored fragment names.
        val containerId = View.generateViewId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
    }

    fun setFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, "TEST")
            .commitNow()
    }
}
