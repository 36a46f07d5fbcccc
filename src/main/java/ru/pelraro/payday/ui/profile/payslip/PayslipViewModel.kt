/*
 * Loads a payslip file for a year and month and publishes it as observable state. It first sets a
 * loading marker, then replaces it with whatever executeCatching returns for the repository call.
 */
package ru.pelraro.payday.ui.profile.payslip

import android.app.DownloadManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel

class PayslipViewModel(
    val workerRepository: WorkerRepository,
    val downloadManager: DownloadManager
) : BaseViewModel() {

  private var payslipMutable = MutableLiveData<Resource<ResponseBody>>()
  val payslip: LiveData<Resource<ResponseBody>> = payslipMutable

  fun getPayslipFile(year: Int, month: Int) {
    // This is set synchronously, before the coroutine starts, so observers see the loading state
    // even while the request is still pending.
    payslipMutable.value = Resource.loading()

    viewModelScope.launch {
      payslipMutable.value = executeCatching {
        workerRepository.getPayslipFile(year, month)
      }
    }
  }

  companion object {
    const val PAYSLIPS_DIRECTORY = "payslips/"
    const val PAYSLIPS_FILENAME = "payslip"
    const val PAYSLIPS_FILE_POSTFIX = ".pdf"
  }
}
