/*
 * Carries the ProfileUserData argument of the personal-data screen to and from a Bundle under the
 * key "data". toBundle chooses parcelable or serializable storage by checking the class at run
 * time. fromBundle reads the same key back and throws IllegalArgumentException if the key is
 * absent or its value is null.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.ProfileUserData

data class PersonalDataFragmentArgs(
    val `data`: ProfileUserData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Stored the same way as ProfileFragmentDirections puts it.
        if (Parcelable::class.java.isAssignableFrom(ProfileUserData::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else {
            result.putSerializable("data", this.data as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalDataFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild the stored
            // ProfileUserData object.
            bundle.classLoader = PersonalDataFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __data = bundle.get("data") as ProfileUserData?
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            return PersonalDataFragmentArgs(__data)
        }
    }
}
