/*
 * Selects and applies launcher themes kept in AppDatabase. selectTheme decides access in order. A
 * premium flag or an owned single-theme product applies the theme at once. Disabled billing offers
 * a watch-ad dialog. Otherwise a loading dialog and a purchase check feed a billing status into
 * one handler that either applies the theme or falls back to the ad. applyTheme is the shared end
 * point, also used by ThemeSelectAction. It writes each config value into AppSettings, posts a
 * matching EventBus event, then logs analytics.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.base.BaseDialog
import app.billing.BillingStatus
import app.billing.console.BillingManager
import app.core.AppContextHolder
import app.dialog.PremiumDialog
import app.dialog.PremiumPurchaseCheck
import app.dialog.WatchAdDialog
import event.ThemeTextColorChangeEvent
import event.TerminalFontEvent
import event.ConsoleTextSizeEvent
import event.WallpaperEvent
import event.WidgetChangedEvent
import app.imageloader.DebugFlags
import app.settings.AppSettings
import app.settings.RemoteConfig
import app.widget.WidgetGroupData
import com.google.firebase.analytics.FirebaseAnalytics
import hacker.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object ThemeProvider {

    /**
     * Runs the DAO query on the IO dispatcher, so callers can suspend from the main thread.
     */
    suspend fun getAllThemes(): List<ThemeEntity> {
        val dao = AppDatabase.instance.themeDao()
        return withContext(Dispatchers.IO) {
            dao.getAllThemes()
        }
    }

    /**
     * Logs select_theme, then routes by entitlement. Within this method, callback is only ever
     * called with true, and only on paths that apply the theme.
     */
    fun selectTheme(context: Context, theme: ThemeEntity, callback: (Boolean) -> Unit) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        val id = theme.id
        bundle.putString("theme_id", id.toString())
        firebaseAnalytics.logEvent("select_theme", bundle)
        // Assigned only on the billing path; paths that return earlier or apply directly never
        // read it.
        val onSuccess: (BillingStatus) -> Unit

        // Applies the theme right away, without checking that the context is an Activity
        val applySelectedTheme = {
            callback(true)
            try {
                // callback(true) has already run here, so a config that fails to parse still
                // reports true; the exception is printed and swallowed.
                applyTheme(context, JSONObject(theme.configs), theme.id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Offers the theme in exchange for watching an ad
        val showWatchAdDialog = {
            val selectAction = ThemeSelectAction(context, theme, callback)
            val watchAdDialog = WatchAdDialog(context, theme.preview)
            watchAdDialog.onDismiss = selectAction
            if (DebugFlags.enabled)
                Log.d("WatchAdsToAccessDialog", "show")
            if (context !is Activity || !context.isFinishing) {
                // Showing is skipped only for a finishing Activity. On dismiss, ThemeSelectAction
                // applies the theme, but only when the context is an Activity.
                watchAdDialog.dialog.show()
            }
        }

        val billing = BillingManager
        val productId = "single_theme_$id"
        // Reaching billing needs both checks to fail. Premium set in AppSettings, or an id such as
        // single_theme_7 in purchasedProducts, falls through to applying directly.
        if (!AppSettings.settings.getBoolean("premium", false)) {
            if (!billing.purchasedProducts.containsKey(productId)) {
                // With billing switched off remotely, the ad dialog is the only route.
                if (!RemoteConfig.getBoolean("isBillingEnabled")) {
                    if (DebugFlags.enabled)
                        Log.d("ThemeProvider", "billing disabled")
                    showWatchAdDialog()
                    return
                }
                // Status ordinals 1 and 2 apply the theme; every other ordinal shows the watch-ad
                // dialog.
                onSuccess = { status ->
                    val ordinal = status.ordinal
                    if (ordinal != 1 && ordinal != 2)
                        showWatchAdDialog()
                    else
                        applySelectedTheme()
                }
                if (billing.supported) {
                    val title = AppContextHolder.instance.getString(R.string.loading)
                    val content = AppContextHolder.instance.getString(R.string.please_wait)
                    val dialog = BaseDialog(context)
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
                    // Tracks the id being checked so the exception names the first missing view.
                    // If progress_content exists but progress_title does not, it reports
                    // progress_title.
                    var missingId = R.id.progress_content
                    val contentView = ViewBindings.findChildViewById<TextView>(view, R.id.progress_content)
                    if (contentView != null) {
                        missingId = R.id.progress_title
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.progress_title)
                        if (titleView != null) {
                            dialog.setContentView(view as CardView)
                            dialog.show()
                            titleView.text = title
                            contentView.text = content
                            val productIds = ArrayList<String>()
                            if (billing.getPurchase(productId) == null) {
                                productIds.add(productId)
                            }
                            if (billing.getPurchase("premium") == null) {
                                productIds.add("premium")
                            }
                            // When getPurchase finds both the theme product and premium, no check
                            // runs. The loading dialog closes, and PremiumDialog gets onSuccess as
                            // its plan handler. It is registered on the EventBus after it is
                            // shown.
                            if (productIds.isEmpty()) {
                                dialog.dismiss()
                                val premiumDialog = PremiumDialog(context, productId)
                                premiumDialog.onPlanSelected = onSuccess
                                if (DebugFlags.enabled)
                                    Log.d("PremiumDialog", "show")
                                premiumDialog.dialog.show()
                                EventBus.getDefault().register(premiumDialog)
                                return
                            }
                            // Runs on a fresh main-dispatcher scope that is not tied to any
                            // lifecycle. It is passed the ids still lacking a purchase, the
                            // loading dialog and onSuccess.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = { PremiumPurchaseCheck(productIds, dialog, onSuccess, context, productId)() }
                            )
                            return
                        }
                    }
                    // Reached only when a view lookup failed, before the dialog was shown.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }

                if (DebugFlags.enabled)
                    Log.d("PremiumDialog", "BillingUtil device not supported")

                // Without billing support, NONE goes through the same ordinal check in onSuccess.
                onSuccess(BillingStatus.NONE)
                return
            }
        }
        if (DebugFlags.enabled)
            Log.d("ThemeProvider", "user has owned this theme")
        applySelectedTheme()
    }

    /**
     * Each step saves its setting before posting its event, so a JSONException from getInt stops
     * midway. For a config lacking colorTheme, the wallpaper is already saved and announced, but
     * nothing later happens, analytics included.
     */
    fun applyTheme(context: Context, config: JSONObject, themeId: Int) {
        if (DebugFlags.enabled)
            Log.d("ApplyThemes", "apply theme: $config")
        val wallpaper = config.optString("wallpaper", "")
        AppSettings.settings.edit().putString("wallpaper", wallpaper).apply()
        EventBus.getDefault().post(WallpaperEvent(wallpaper))

        val colorTheme = config.getInt("colorTheme")
        AppSettings.settings.edit().putInt("theme_text_color", colorTheme).apply()
        EventBus.getDefault().post(ThemeTextColorChangeEvent(colorTheme))

        val textSize = config.getInt("textSize")
        // A size of zero or below leaves the stored console size and its listeners unchanged.
        if (textSize > 0) {
            AppSettings.settings.edit().putInt("console_text_size", textSize).apply()
            EventBus.getDefault().post(ConsoleTextSizeEvent(textSize))
        }

        val typeface = config.optString("terminalTypeface", "")
        AppSettings.settings.edit().putString("terminal_typeface", typeface).apply()
        EventBus.getDefault().post(TerminalFontEvent(typeface))

        // A missing slot becomes {"id": -1}, so every one of the four slots is overwritten.
        val slot0Json = if (config.has("widgetSlot0"))
            config.getJSONObject("widgetSlot0")
        else
            JSONObject().apply { put("id", -1) }

        val slot1Json = if (config.has("widgetSlot1"))
            config.getJSONObject("widgetSlot1")
        else
            JSONObject().apply { put("id", -1) }

        val slot2Json = if (config.has("widgetSlot2"))
            config.getJSONObject("widgetSlot2")
        else
            JSONObject().apply { put("id", -1) }

        val slot3Json = if (config.has("widgetSlot3"))
            config.getJSONObject("widgetSlot3")
        else
            JSONObject().apply { put("id", -1) }

        val listSlotJson = arrayOf(slot0Json, slot1Json, slot2Json, slot3Json)
        for (slotIdx in 0..3) {
            val slotJson = listSlotJson[slotIdx]!!
            if (DebugFlags.enabled)
                Log.d("ApplyThemes", "slot$slotIdx -> $slotJson")
            // Any failure resets the slot. {"preview": "a"} with no id makes getInt throw and
            // stores WidgetGroupData(-1, "", null); configs that is not an object also throws.
            val data = try {
                val id = slotJson.getInt("id")
                val preview = if (slotJson.has("preview"))
                    slotJson.getString("preview")
                else
                    ""

                val configs = if (slotJson.has("configs"))
                    slotJson.getJSONObject("configs")
                else
                    null
                WidgetGroupData(id, preview, configs)
            } catch (e: Exception) {
                WidgetGroupData(-1, "", null)
            }
            // Each slot index, 0 to 3, is saved and then announced with that index as the event
            // id.
            AppSettings.saveWidgetGroupData(slotIdx, data)
            EventBus.getDefault().post(
                WidgetChangedEvent(
                    id = slotIdx,
                    data = data,
                )
            )
        }
        // Reached only when every earlier step succeeded.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("theme_id", themeId.toString())
        firebaseAnalytics.logEvent("apply_theme", bundle)
    }
}
