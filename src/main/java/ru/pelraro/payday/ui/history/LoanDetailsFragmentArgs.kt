/*
 * Converts the loan-details navigation arguments to and from a Bundle under the keys "loan" and
 * "loanId". toBundle picks putParcelable or putSerializable by checking at runtime which interface
 * LoanDto implements, and fromBundle reads the value back with a cast. The "loan" key must be
 * present but its value may be null, while "loanId" falls back to 0.
 */
package ru.pelraro.payday.ui.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ru.pelraro.payday.dto.LoanDto
import java.io.Serializable

data class LoanDetailsFragmentArgs(
  val loan: LoanDto?,
  val loanId: Int = 0
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(LoanDto::class.java)) {
      result.putParcelable("loan", this.loan as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LoanDto::class.java)) {
      result.putSerializable("loan", this.loan as Serializable?)
    } else {
      throw UnsupportedOperationException(LoanDto::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("loanId", this.loanId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoanDetailsFragmentArgs {
      // This lets a parcelled or serialized LoanDto be unmarshalled with the app's class loader.
      bundle.classLoader = LoanDetailsFragmentArgs::class.java.classLoader
      val __loan : LoanDto?
      if (bundle.containsKey("loan")) {
        if (Parcelable::class.java.isAssignableFrom(LoanDto::class.java) ||
            Serializable::class.java.isAssignableFrom(LoanDto::class.java)) {
          // A stored null gives a null loan, not an error.
          __loan = bundle.get("loan") as LoanDto?
        } else {
          throw UnsupportedOperationException(LoanDto::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Only an absent key is rejected here.
        throw IllegalArgumentException("Required argument \"loan\" is missing and does not have an android:defaultValue")
      }
      val __loanId : Int
      if (bundle.containsKey("loanId")) {
        __loanId = bundle.getInt("loanId")
      } else {
        __loanId = 0
      }
      return LoanDetailsFragmentArgs(__loan, __loanId)
    }
  }
}
