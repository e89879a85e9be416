/*
 * Starts the premium flow by querying BillingConsole for the product details of skuList and
 * handing the answer to a PurchaseQueryCallback; the dialog, callback, context and title only pass
 * through to it.
 */
package app.dialog

import android.content.Context
import app.billing.console.BillingConsole
import app.premium.PremiumResult
import aris.hacker.launcher.ui.base.BaseDialog

class PremiumPurchaseCheck(
    private val skuList: List<String>,
    private val dialog: BaseDialog,
    private val callback: (PremiumResult) -> Unit,
    private val context: Context,
    private val title: String
) {
    suspend operator fun invoke() {
        BillingConsole.getProductDetailsList(
            skuList,
            PurchaseQueryCallback(dialog, callback, skuList, context, title)
        )
    }
}
