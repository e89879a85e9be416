/*
 * Second step of the rate-us flow, run once the in-app review info request completes. A successful
 * request launches the review flow and hands its completion to RateUsFlowListener. A failed
 * request falls back to the app's store page, opened through a view intent.
 */
package app.billing.console;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.imageloader.DebugFlags;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class RateUsListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;

    public final Activity activity;

    public RateUsListener(ReviewManager reviewManager, FragmentActivity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        ReviewManager reviewManager = this.reviewManager;
        Activity activity = this.activity;
        String log;
        Task<Void> launchReviewFlowTask;
        StringBuilder builder;
        String url;
        Intent intent;
        boolean isTaskSuccess = task.isSuccessful();
        log = "rate us task: " + isTaskSuccess;
        if (DebugFlags.enabled) {
            Log.d("RateUsUtil", log);
        }
        if (isTaskSuccess) {
            // getResult is reached only after success; on a failed task it would throw.
            launchReviewFlowTask = reviewManager.launchReviewFlow(activity, task.getResult());
            RateUsFlowListener flowTask = new RateUsFlowListener(activity);
            launchReviewFlowTask.addOnCompleteListener(flowTask);
            return;
        }
        // The store URL is built from the running package name, so it follows the app's
        // application id without a hardcoded value.
        builder = new StringBuilder("https://play.google.com/store/apps/details?id=");
        builder.append(activity.getPackageName());
        url = builder.toString();
        // Any failure to start the activity, such as no app handling the URL, is printed and
        // swallowed, so the user sees nothing.
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
