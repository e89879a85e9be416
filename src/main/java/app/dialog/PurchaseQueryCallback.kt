/*
 * Handles the product-details answer of a billing query by closing the waiting dialog and then
 * picking one outcome. It reports PURCHASED_PREMIUM if the stored premium flag is set and NONE if
 * not every SKU came back. Otherwise it opens a PremiumDialog whose plan selection goes to the
 * same callback.
 */
package app.dialog

import android.content.Context
import android.util.Log
import org.greenrobot.eventbus.EventBus
import app.imageloader.DebugFlags
import app.premium.PremiumResult
import app.settings.AppSettings
import aris.hacker.launcher.ui.base.BaseDialog

class PurchaseQueryCallback(
    private val dialog: BaseDialog,
    private val callback: (PremiumResult) -> Unit,
    private val skuList: List<String>,
    private val context: Context,
    private val title: String
) : (List<*>) -> Unit {

    override fun invoke(productDetailsList: List<*>) {
        // Dismissed first, so the waiting dialog closes on every branch.
        dialog.dismiss()
        // The stored flag wins over the query result, even an empty one.
        val plan = AppSettings.getSettings().getBoolean("premium", false)
        if (plan) {
            if (DebugFlags.isDebug) {
                Log.d("PremiumDialog", "isPremium")
            }

            callback(PremiumResult.PURCHASED_PREMIUM)
        } else if (productDetailsList.size != skuList.size) {
            if (DebugFlags.isDebug) {
                Log.d("PremiumDialog", "productDetailsList.size != queryList.size")
            }

            if (DebugFlags.isDebug) {
                Log.d("PremiumDialog", "$skuList - $productDetailsList")
            }

            callback(PremiumResult.NONE)
        } else {

            PremiumDialog(context, title).also {
                it.onPlanSelected = callback
                if (DebugFlags.isDebug) {
                    Log.d("PremiumDialog", "show")
                }
                it.dialog.show()
                // The shown dialog hears the PurchaseEvent of its purchase on EventBus.
                EventBus.getDefault().register(it)
            }
        }
    }
}
