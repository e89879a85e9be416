/*
 * One click listener serving six roles, chosen by the mode given at construction, with target cast
 * to the type that mode needs. Modes 0 to 4 are single actions: open the privacy policy URL, clear
 * a search input, dismiss a BaseDialog, open an InstantSearchFragment's add dialog in CREATE
 * state, or dismiss a PremiumDialog. Any other mode drives a WatchAdDialog. That mode either
 * closes the dialog or goes through AdsUtil's cached rewarded ad, with an ApplyStateUpdater built
 * for the dialog handling the outcome.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import aris.hacker.launcher.ui.HomeActivity;
import aris.hacker.launcher.ui.base.BaseDialog;

import app.billing.console.AdsUtil;
import app.billing.console.FullScreenAdListener;

import app.dialog.ApplyStateUpdater;
import app.dialog.InstantSearchFragment;
import app.dialog.PremiumDialog;
import app.dialog.WatchAdDialog;
import app.dialog.InstantSearchWebDialog;

import app.binding.SearchInputBinding;

import app.imageloader.DebugFlags;

import app.core.AppContextHolder;

import hacker.launcher.R;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import adapter.ItemViewHolder;

public final class RewardAdClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public RewardAdClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                RecyclerView.ViewHolder holder = (ItemViewHolder) this.target;
                Context context = holder.itemView.getContext();
                // The URL string comes from the application context in AppContextHolder.instance.
                // The activity itself is started from the row's own context.
                Context context2 = AppContextHolder.instance;
                if (context2 != null) {
                    String string = context2.getString(R.string.privacy_policy_url);
                    String url = string;
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // A null holder instance makes this Kotlin helper throw
                    // UninitializedPropertyAccessException, so the throw null after it is never
                    // reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                break;
            case 1:
                SearchInputBinding searchInputBinding = (SearchInputBinding) this.target;
                int i = HomeActivity.ZERO;
                searchInputBinding.input.setText("");
                break;
            case 2:
                BaseDialog baseDialog = (BaseDialog) this.target;
                int i2 = HomeActivity.ZERO;
                baseDialog.dismiss();
                break;
            case 3:
                InstantSearchFragment fragment = (InstantSearchFragment) this.target;
                int i3 = InstantSearchFragment.defaultPosition;
                fragment.showAddDialog(InstantSearchWebDialog.DialogState.CREATE, "");
                break;
            case 4:
                PremiumDialog premiumDialog = (PremiumDialog) this.target;
                premiumDialog.dialog.dismiss();
                break;
            default:
                WatchAdDialog watchAdDialog = (WatchAdDialog) this.target;
                boolean applying = watchAdDialog.applying;
                BaseDialog dialog = watchAdDialog.dialog;
                // When applying is already true, the onDismiss callback runs and then the dialog
                // closes. No ad is shown.
                if (applying) {
                    watchAdDialog.onDismiss.invoke();
                    dialog.dismiss();
                } else {
                    context = watchAdDialog.context;
                    if (context instanceof Activity) {
                        AtomicBoolean atomicBoolean = AdsUtil.initStarted;
                        Activity activity = (Activity) context;
                        ApplyStateUpdater onRewardFinished = new ApplyStateUpdater(watchAdDialog);
                        RewardedAd ad = AdsUtil.rewardedAd;
                        // With no ad cached, a new load is started and onRewardFinished is invoked
                        // at once. The flow therefore continues without any ad being shown.
                        if (ad == null) {
                            if (DebugFlags.enabled) {
                                Log.d("AdsUtil", "The rewarded ad wasn't ready yet.");
                            }
                            AdsUtil.loadRewardedAd(activity);
                            onRewardFinished.invoke();
                        } else {
                            // FullScreenAdListener receives onRewardFinished, while the reward
                            // callback passed to show does nothing. Any follow-up therefore comes
                            // through the full-screen callback.
                            FullScreenAdListener fullScreenCallback = new FullScreenAdListener(activity, onRewardFinished);
                            ad.setFullScreenContentCallback(fullScreenCallback);
                            ad.show(activity, reward -> { });
                            // A new ad is requested right after show, so another load is under way
                            // for the next click.
                            AdsUtil.loadRewardedAd(activity);
                        }
                    } else {
                        // RewardedAd.show needs an Activity, so for any other context the dialog
                        // is simply dismissed. The error is logged only when DebugFlags.enabled is
                        // true.
                        if (DebugFlags.enabled) {
                            Log.e("WatchAdsToAccessDialog", "context is not activity");
                        }
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
}
