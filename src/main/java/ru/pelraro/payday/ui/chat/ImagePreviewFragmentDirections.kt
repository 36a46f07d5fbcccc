/*
 * Gives the image preview screen the global debug navigation action by delegating to
 * ChatDirections; the class is never instantiated.
 */
package ru.pelraro.payday.ui.chat

import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ChatDirections

class ImagePreviewFragmentDirections private constructor() {
  companion object {
    fun actionGlobalDebugFragment(): NavDirections = ChatDirections.actionGlobalDebugFragment()
  }
}
