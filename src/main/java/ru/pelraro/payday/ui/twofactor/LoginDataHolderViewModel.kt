/*
 * Keeps two-factor login state. Phone data persists in the SavedStateHandle, while the companies
 * and a next step built from the first company live only in memory.
 */
package ru.pelraro.payday.ui.twofactor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.NextStepDataDto
import ru.pelraro.payday.dto.NextStepDto
import ru.pelraro.payday.ui.twofactor.dto.LoginData

class LoginDataHolderViewModel(private val handle: SavedStateHandle) : ViewModel() {
  var nextStep: NextStepDto? = null
  var data = LoginData()
  var companies: MutableList<CompanyWorkerInformation> = mutableListOf()

  init {
    handle.get<LoginData>(BUNDLE_KEY)?.let {
      data = it
    }
  }

  /**
   * Throws until updateCompanies has received a non-empty list, since nextStep starts null.
   */
  fun firstCompanyId() = nextStep!!.data.companyId
  fun firstCompanyEmail() = nextStep!!.data.email

  companion object {
    const val BUNDLE_KEY = "BUNDLE_KEY"
  }

  fun updateData(extractedPhone: String, formattedPhone: String) {
    data.formattedPhone = formattedPhone
    data.extractedPhone = extractedPhone

    // Writes data back so the init block can restore it after process recreation.
    handle[BUNDLE_KEY] = data
  }

  fun updateCompanies(list: List<CompanyWorkerInformation>) {
    companies.clear()
    companies.addAll(list)

    createPseudoNextStep()
  }

  private fun createPseudoNextStep() {
    // An empty list leaves any earlier nextStep untouched.
    if (companies.isNotEmpty()) {
      val company = companies.first()

      val id = company.company.id
      // Empty when the company lists no verification entries.
      val email = company.verification?.firstOrNull()?.email ?: ""

      val child = NextStepDataDto(id, email)
      nextStep = NextStepDto("", child)
    }
  }
}
