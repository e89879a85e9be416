/*
 * Builds and runs a purchase dialog that offers either a single product or the premium product.
 * The constructor inflates the layout, checks that required views exist, and wires the two option
 * cards to updateSelection. It also fills in prices from BillingManager and starts a purchase for
 * whichever mode is selected. updateSelection keeps selectedMode, the button text, the card colors
 * and the privilege rows in step. Purchase events set selectedPlan and close the dialog, and the
 * dismiss listener unregisters from EventBus and passes selectedPlan to onPlanSelected.
 */
package app.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.billing.console.BillingManager
import app.billing.console.PremiumSelectionBinding
import app.billing.model.PurchaseState
import app.binding.DialogGoPremiumBinding
import app.binding.LayoutPremiumPrivilegesBinding
import app.event.PurchaseEvent
import aris.hacker.launcher.ui.base.BaseDialog
import hacker.launcher.R
import org.greenrobot.eventbus.Subscribe
import app.core.AppContextHolder

class PremiumDialog(@JvmField val context: Context, @JvmField val productId: String) {
    /**
     * Zero means the single product is chosen; any other value means premium.
     */
    @JvmField
    var selectedMode = 0
    @JvmField
    val dialog = BaseDialog(context)
    private val binding: DialogGoPremiumBinding
    /**
     * Stays NONE unless a successful purchase event arrives before the dialog is dismissed.
     */
    var selectedPlan = PurchaseState.NONE
    private val singleOption: PremiumSelectionBinding
    private val premiumOption: PremiumSelectionBinding

    /**
     * Called once per dismissal with the final plan; by default it does nothing.
     */
    var onPlanSelected: (PurchaseState) -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_go_premium, null, false)
        // Buttons
        val btnCancel = requireView(view, R.id.btn_cancel) as TextView
        val btnGoPremium = requireView(view, R.id.btn_go_premium) as TextView
        // Privileges
        val layoutPrivileges = requireView(view, R.id.layout_premium_privileges)
        // The results of these lookups are discarded: they only make construction fail with a
        // NullPointerException when the layout lacks one of these views.
        requireView(layoutPrivileges, R.id.go_premium_title)
        requireView(layoutPrivileges, R.id.privilege_1)
        requireView(layoutPrivileges, R.id.privilege_5)
        val privilegeGroup = requireView(layoutPrivileges, R.id.privilege_group) as LinearLayout
        requireView(layoutPrivileges, R.id.vip0Icon)
        requireView(layoutPrivileges, R.id.vip0Tv)
        requireView(layoutPrivileges, R.id.vip1Icon)
        requireView(layoutPrivileges, R.id.vip1Tv)
        requireView(layoutPrivileges, R.id.vip4Icon)
        requireView(layoutPrivileges, R.id.vip4Tv)
        val content = LayoutPremiumPrivilegesBinding(privilegeGroup)
        requireView(view, R.id.premium_banner)
        requireView(view, R.id.premium_dialog_subtitle_tv)
        requireView(view, R.id.premium_dialog_title_tv)
        requireView(view, R.id.premium_root)
        // Selections
        val premium = PremiumSelectionBinding.bind(requireView(view, R.id.premium_selection_multiple))
        val single = PremiumSelectionBinding.bind(requireView(view, R.id.premium_selection_single))

        // The inflated root must be a CardView, or this cast throws.
        binding = DialogGoPremiumBinding(view as CardView, btnCancel, btnGoPremium, content, premium, single)
        singleOption = single
        premiumOption = premium

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        // selectedMode starts at 0, so passing 1 gets past the early return and paints the premium
        // state; passing 0 here would leave the views unstyled.
        updateSelection(1)

        // Text
        premium.apply {
            (title as TextView).setText(R.string.title_subscribe_premium)
            (subtitle as TextView).setText(R.string.access_premium)
        }
        single.apply {
            (title as TextView).setText(R.string.title_subscribe_single)
            (subtitle as TextView).setText(R.string.access_single)
        }
        // Listeners
        (single.cardView as CardView).setOnClickListener {
            updateSelection(0)
        }
        (premium.cardView as CardView).setOnClickListener {
            updateSelection(1)
        }
        // Dynamic prices
        BillingManager.getProductInfo(productId)?.also { info ->
            (single.price as TextView).text = info.price
        }
        // Each price is shown only when BillingManager has info for that id; otherwise the
        // layout's own text stays.
        BillingManager.getProductInfo("premium")?.also { info ->
            (premium.price as TextView).text = info.price
        }
        // Buttons
        btnGoPremium.setOnClickListener {
            // Mode 0 buys the dialog's productId; any other mode buys the "premium" product.
            BillingManager.purchase(context, if (selectedMode == 0) productId else "premium")
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
        // Runs on every dismissal path, including cancel and touch outside, so onPlanSelected also
        // receives NONE when nothing was bought.
        dialog.setOnDismissListener {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
            onPlanSelected(selectedPlan)
        }
    }

    // Finds a required child view, failing the same way a generated view binding does
    private fun requireView(parent: View, id: Int): View =
        parent.findViewById<View>(id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    // Update visual selection feedback for privileges and options
    fun updateSelection(which: Int) {
        // Repeated taps on the card that is already selected change nothing.
        if(selectedMode == which) return
        selectedMode = which
        val layout: ViewGroup = binding.layoutPremiumPrivileges.privilegeGroup
        if (which != 0) {
            binding.goButton.setText(R.string.go_premium)
            // Premium ON
            (singleOption.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(AppContextHolder.instance, R.color.backgroundDialogDescend))
            (premiumOption.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(AppContextHolder.instance, R.color.blue))
        } else {
            binding.goButton.setText(R.string.unlock)
            // Single ON
            (singleOption.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(AppContextHolder.instance, R.color.blue))
            (premiumOption.cardView as CardView).setCardBackgroundColor(ContextCompat.getColor(AppContextHolder.instance, R.color.backgroundDialogDescend))
        }
        // Loop through each privilege row (skip index 0 = header)
        for (i in 1 until layout.childCount) {
            // Every row after the header must be a ViewGroup holding an ImageView at child 0 and a
            // TextView at child 1, or these casts throw.
            val row = layout.getChildAt(i) as ViewGroup
            val iconView = row.getChildAt(0) as ImageView
            val text = row.getChildAt(1) as TextView

            if (which != 0) {
                // PREMIUM ON → Enable all correctly
                text.setTextColor(ContextCompat.getColor(AppContextHolder.instance, R.color.white))
                // Clearing all paint flags removes the strike-through and also anti-aliasing.
                text.paint.flags = 0
                iconView.setImageResource(R.drawable.ic_premium_tick)
            } else {
                // SINGLE ON → Gray & strike-through
                text.setTextColor(ContextCompat.getColor(AppContextHolder.instance, R.color.gray))
                // Anti-aliasing is set again here because assigning flags replaces all of them.
                text.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                iconView.setImageResource(R.drawable.ic_premium_cross)
            }
        }
    }

    @Subscribe
    fun onPurchaseEvent(event: PurchaseEvent) {
        if (event.success) {
            // Other product ids leave selectedPlan unchanged; if productId is itself "premium",
            // the first branch wins and the plan becomes PURCHASED_SINGLE.
            when (event.productId) {
                productId -> selectedPlan = PurchaseState.PURCHASED_SINGLE
                "premium" -> selectedPlan = PurchaseState.PURCHASED_PREMIUM
            }
        }
        // The dialog closes after any purchase event, successful or not.
        dialog.dismiss()
    }
}
