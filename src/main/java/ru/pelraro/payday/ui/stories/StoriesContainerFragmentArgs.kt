/*
 * Converts the single "position" navigation argument between a Bundle and a typed object. toBundle
 * and fromBundle use the same key. A bundle without that key yields 0, which matches the
 * constructor default.
 */
package ru.pelraro.payday.ui.stories

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoriesContainerFragmentArgs(
    val position: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("position", this.position)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoriesContainerFragmentArgs {
            bundle.classLoader = StoriesContainerFragmentArgs::class.java.classLoader
            val __position: Int
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            } else {
                __position = 0
            }
            return StoriesContainerFragmentArgs(__position)
        }
    }
}
