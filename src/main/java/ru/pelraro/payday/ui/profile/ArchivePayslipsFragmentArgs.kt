/*
 * Holds the archive screen's navigation arguments: an array of periods and a flag for showing the
 * screen as a dialog, true by default. toBundle writes them under the keys "list" and "asDialog",
 * and fromBundle reads them back under the same keys, so the two must change together.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ru.pelraro.payday.dto.PeriodBasicInfoDto

data class ArchivePayslipsFragmentArgs(
    val list: Array<PeriodBasicInfoDto>,
    val asDialog: Boolean = true
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("list", this.list as Array<out Parcelable>)
        result.putBoolean("asDialog", this.asDialog)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArchivePayslipsFragmentArgs {
            // Set before reading so the parcelable period objects can be unmarshalled with this
            // module's classes.
            bundle.classLoader = ArchivePayslipsFragmentArgs::class.java.classLoader
            val __list : Array<PeriodBasicInfoDto>?
            if (bundle.containsKey("list")) {
                val __listRaw = bundle.getParcelableArray("list")
                __list = if (__listRaw != null) {
                    // getParcelableArray returns Parcelable elements, so each one is cast
                    // separately; any element that is not a period throws ClassCastException.
                    Array(__listRaw.size) { __listRaw[it] as PeriodBasicInfoDto }
                } else {
                    throw IllegalArgumentException("Argument \"list\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"list\" is missing and does not have an android:defaultValue")
            }
            val __asDialog : Boolean
            // A missing key falls back to true, matching the constructor default.
            __asDialog = if (bundle.containsKey("asDialog")) {
                bundle.getBoolean("asDialog")
            } else {
                true
            }
            return ArchivePayslipsFragmentArgs(__list,__asDialog)
        }
    }
}
