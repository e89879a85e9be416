package app.billing.console;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.binding.ResourceCache;

import app.imageloader.DebugFlags;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class RateUsListener implements y6.c_2 {
    public final ResourceCache reviewManager;

    public final Activity activity;

    public RateUsListener(ResourceCache reviewManager, FragmentActivity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void a(y6.g_2 task) {
        ResourceCache reviewManager = this.reviewManager;
        oc.h_2.e(reviewManager, "$reviewManager");
        Activity activity = this.activity;
        oc.h_2.e(activity, "$activity");
        oc.h_2.e(task, "task");
        String log;
        y6.x_2 launchReviewFlowTask;
        StringBuilder builder;
        y6.h_2 flow;
        String url;
        Intent intent;
        Intent wrapper;
        // A failed request sends the user to the store page instead.
        boolean isTaskSuccess = task.l();
        log = "rate us task: " + isTaskSuccess;
        oc.h_2.e(log, "message");
        if (DebugFlags.enabled) {
            Log.d("RateUsUtil", log);
        }
        if (isTaskSuccess) {
            a8.a_2 reviewInfo = (a8.a_2) task.i();
            // When reviewInfo.b() holds, the flow counts as done at once with a null result.
            if (reviewInfo.b()) {
                launchReviewFlowTask = y6.j_2.e(null);
            } else {
                wrapper = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                wrapper.putExtra("confirmation_intent", reviewInfo.a());
                wrapper.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                flow = new y6.h_2();
                // The wrapper activity reports through this receiver on the review manager's
                // handler, which completes the flow task.
                wrapper.putExtra("result_receiver", new a8.d_2((Handler) reviewManager.resourceKeyOrCache, flow));
                activity.startActivity(wrapper);
                launchReviewFlowTask = flow.a;
            }
            oc.h_2.d(launchReviewFlowTask, "reviewManager.launchRevi\u2026low(activity, reviewInfo)");
            RateUsFlowListener flowTask = new RateUsFlowListener(activity);
            // The follow-up listener runs whether the flow succeeds or fails.
            launchReviewFlowTask.n(flowTask);
            return;
        }
        // The listing URL uses this app's own package name.
        builder = new StringBuilder("https://play.google.com/store/apps/details?id=");
        builder.append(activity.getPackageName());
        url = builder.toString();
        oc.h_2.e(url, "url");
        try {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
