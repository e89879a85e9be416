/*
 * Builds the dialog that offers to watch a rewarded ad. It inflates the layout by hand, checks
 * that every required view exists and wraps them in a binding. When a theme URL is given, it
 * slides the theme preview in. The earn-points button goes to a RewardAdClickListener that
 * receives this dialog. ApplyStateUpdater later sets applying and rewrites the title and subtitle
 * through binding. onDismiss starts as a no-op for callers to replace.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.base.BaseDialog
import app.binding.DialogWatchAdToAccessBinding
import app.ui.listeners.RewardAdClickListener
import hacker.launcher.R

class WatchAdDialog(
    @JvmField
    val context: Context,
    themeUrl: String
) {
    @JvmField
    val dialog = BaseDialog(context)
    val binding: DialogWatchAdToAccessBinding
    @JvmField
    var onDismiss: () -> Unit = NoOpDismissCallback
    @JvmField
    var applying = false

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.dialog_watch_ad_to_access, null, false)
        val btnEarnPoints = root.findViewById<LinearLayout>(R.id.btn_earn_points)
        val buttonCtv = root.findViewById<TextView>(R.id.button_ctv)
        val hintCtv = root.findViewById<TextView>(R.id.hint_ctv)
        val preview = root.findViewById<ImageView>(R.id.preview)

        // first required view missing from the layout, 0 if all are present
        val missingId = when {
            // Checked in this order, so the message names the first missing ID;
            // applying_theme_ep_group and progress_earn_point are checked but not kept in the
            // binding.
            root.findViewById<LinearLayout>(R.id.applying_theme_ep_group) == null -> R.id.applying_theme_ep_group
            btnEarnPoints == null -> R.id.btn_earn_points
            buttonCtv == null -> R.id.button_ctv
            hintCtv == null -> R.id.hint_ctv
            preview == null -> R.id.preview
            root.findViewById<ProgressBar>(R.id.progress_earn_point) == null -> R.id.progress_earn_point
            else -> 0
        }
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId)
            )
        }

        // The !! cannot fail here because missingId was 0; the cast requires the layout root to be
        // a CardView.
        binding = DialogWatchAdToAccessBinding(root as CardView, btnEarnPoints!!, buttonCtv!!, hintCtv!!, preview!!)

        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(false)
        val imagePreview = binding.preview
        val hasImagePreview = themeUrl.isNotBlank()
        if (hasImagePreview) {
            ThemeEntity.loadPreview(imagePreview, themeUrl)
            val density = context.resources.displayMetrics.density
            // At density 2 this is -199.5 px; the animation then moves the preview to 0 while
            // fading its alpha to 1.
            val offsetPx = (-100 * density) + 0.5f // start 100dp to the left
            imagePreview.translationX = offsetPx
            imagePreview.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }

        binding.btnEarnPoints.setOnClickListener(RewardAdClickListener(5, this))
    }
}
