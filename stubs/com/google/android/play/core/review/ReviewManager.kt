// Stand-in for Play In-App Review (com.google.android.play:review), not served here. Like a device
// with no store UI: the request gives a ReviewInfo and the flow completes at once with no review.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * These tasks come back already complete, while the real manager's tasks finish asynchronously.
 */
class ReviewInfo internal constructor()

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?>
}

object ReviewManagerFactory {
    @JvmStatic fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow() = Tasks.forResult(ReviewInfo())
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) = Tasks.forResult<Void?>(null)
    }
}
