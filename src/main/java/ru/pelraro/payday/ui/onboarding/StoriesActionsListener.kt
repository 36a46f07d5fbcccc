/*
 * Callback the stories adapter uses to report a tapped story card.
 */
package ru.pelraro.payday.ui.onboarding

interface StoriesActionsListener {
    fun onStorySelected(position: Int)
}
