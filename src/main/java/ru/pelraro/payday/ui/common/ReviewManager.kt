/*
 * Asks the Play in-app review API for a review and, once the launched flow ends, marks feedback as
 * handled both locally and through the worker repository. show() chains requestReviewFlow, then
 * launchReviewFlow on the injected activity, then a write of FeedbackReason.NO to
 * CommonPreferences followed by feedbackSent(). A failed request only logs and stores nothing.
 */
package ru.pelraro.payday.ui.common

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.domain.FeedbackReason
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import timber.log.Timber

@FeatureScope
class ReviewManager @Inject constructor(
    private val context: Context,
    private val activity: Activity,
    private val workerRepository: WorkerRepository,
    private val commonPreferences: CommonPreferences
) {

    fun show() {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                Timber.tag("ReviewManager").d("launching review flow...")
                // request.result is read only in the successful branch, since a failed Task has no
                // result to return.
                val reviewInfo: ReviewInfo = request.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    // The flow has finished; no matter the result, we continue our app flow.
                    Timber.tag("ReviewManager").d("complete: isSuccessful = ${it.isSuccessful}")
                    // Runs for every finished flow, so the preference is set and the repository is
                    // called even when it.isSuccessful is false.
                    commonPreferences.feedbackReason = FeedbackReason.NO
                    feedbackSent()
                }
            } else {
                // There was some problem, log the error.
                Timber.tag("ReviewManager").e("requestReviewFlow error: ${request.exception}")
            }
        }
    }

    private fun feedbackSent() {
        // A new scope is created on each call and is bound to no lifecycle, so the report can keep
        // running after the activity is gone. The catch stops a repository failure from leaving
        // the coroutine as an uncaught exception.
        CoroutineScope(CoroutineName(::feedbackSent.name)).launch {
            try {
                workerRepository.feedbackSent()
            } catch (e: Exception) {
                Timber.tag("ReviewManager").e(e)
            }
        }
    }
}
