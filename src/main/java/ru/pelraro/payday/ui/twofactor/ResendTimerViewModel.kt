/*
 * Counts down from a given number of seconds and posts the seconds left to timerData once per
 * second; a start of 3 posts 2, 1 and 0.
 */
package ru.pelraro.payday.ui.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResendTimerViewModel : ViewModel() {

  private val timerMutable = MutableLiveData<Int>()

  val timerData: LiveData<Int>
    get() = timerMutable

  /**
   * Each call launches its own countdown and never stops an earlier one; zero or a negative value
   * posts nothing.
   */
  fun startTimer(seconds: Int) {
    var secondsLeft = seconds
    viewModelScope.launch {
      while (secondsLeft > 0) {
        delay(1000L)
        secondsLeft--
        timerMutable.postValue(secondsLeft)
      }
    }
  }
}
