/*
 * Runs the launcher's home screen: a search field that filters installed apps into a horizontal
 * result row, a home row of fixed action buttons followed by saved apps, a console list that types
 * out log lines, and widget slots. onCreate inflates the binding, wires the adapters, listeners,
 * package receiver and EventBus registration, and then applies the stored wallpaper, keyboard type
 * and theme color. The @Subscribe methods later reapply those settings, or reload the home row,
 * when events arrive. textColor is the shared state: applyThemeColor stores it, and every list
 * binder, the keyboard controller and each widget slot reads it when it draws. Coroutines run in
 * the activity's MainScope, and onDestroy cancels them, unregisters the receiver and EventBus, and
 * clears binding.
 */
package aris.hacker.launcher.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemAdapter
import app.core.AppContextHolder
import app.AppInfoManager
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.ui.base.BaseDialog
import com.google.android.material.card.MaterialCardView
import com.huawei.hms.ml.scan.HmsScan
import app.widget.WidgetGroupData
import app.monitor.ColorBinder
import dialog.FindMoreDialog
import drawer.AppsDrawerDialog
import event.ConsoleKeyboardUpdateEvent
import event.ConsoleTextSizeEvent
import event.HomeAppListEvent
import event.TerminalFontEvent
import event.ThemeTextColorChangeEvent
import event.WallpaperEvent
import event.WidgetChangedEvent
import hacker.launcher.R
import hacker.launcher.databinding.ActivityHomeBinding
import hacker.launcher.databinding.DialogTermsOfUseBinding
import hacker.launcher.databinding.LayoutConsoleClassicBinding
import hacker.launcher.databinding.LayoutQrcodeResultBinding
import home.ClearInputClickListener
import app.ui.listeners.SwipeGestureListener
import app.ui.listeners.GestureTouchListener
import app.ui.listeners.BannerClickListener
import app.ui.listeners.TermsAcceptClickListener
import app.ui.listeners.DialogDismissListener
import app.ui.listeners.HomeButtonClickListener
import app.ui.listeners.OpenAppSettingsListener
import app.ui.listeners.PrivacyPolicySpan
import app.ui.listeners.MultiActionClickListener
import home.QrScanHelper
import app.ui.listeners.ResultButtonClickListener
import app.ui.listeners.RetryScanListener
import app.ui.listeners.HomeViewModel
import app.ui.listeners.CardRemoveAnimatorListener
import app.ui.listeners.DismissAndFinishListener
import app.ui.listeners.TermsCheckListener
import app.ui.listeners.TermsOfServiceSpan
import app.keyboard.EditTextTouchListener
import app.keyboard.FocusTouchListener
import app.keyboard.KeyboardController
import model.ActionItem
import model.AppInfo
import model.AppItem
import model.InstantSearchItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.settings.AppSettings
import app.settings.RemoteConfig
import app.widget.base.WidgetHost
import app.imageloader.DebugFlags
import app.imageloader.ImageLoader
import task.DelayedAction
import terminal.ConsoleLine
import app.billing.console.AppHelper
import app.billing.console.BillingManager
import app.billing.console.BillingListener
import app.billing.console.ConsoleLog
import app.billing.console.ConsoleMessages
import util.DrawerTrigger
import app.billing.console.KeyboardHelper
import app.billing.console.KeyboardVisibilityListener
import app.billing.console.KeyboardStateCallback
import util.TerminalFonts
import app.widget.plugin.PluginGroupWidget
import app.widget.plugin.WidgetGroupView
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope by handing out scope's context, so the bare launch calls in onCreate
 * and onHomeAppListUpdate run on the main dispatcher and are cancelled by scope.cancel() in
 * onDestroy.
 */
class HomeActivity : AppCompatActivity(), CoroutineScope {
    val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set in onCreate and set to null in onDestroy. applyWallpaper, setKeyboardType and
     * applyThemeColor return early while it is null, so onCreate assigns it before calling any of
     * them.
     */
    var binding: ActivityHomeBinding? = null
    lateinit var viewModel: HomeViewModel
    /**
     * Holds 0 until applyThemeColor runs in onCreate. The console binder, both button binders, the
     * keyboard controller and the widget slots read it at bind time, so a change reaches existing
     * rows only after they are rebound.
     */
    var textColor: Int = 0
    /**
     * Written only through the focusState lambda built in setKeyboardType, by whichever visibility
     * tracker that method installed.
     */
    var keyboardVisible = false
    var spotlightActive = false
    /**
     * Read by onBackPressed while spotlightActive is true. Being a weak reference, the card may
     * already be gone; back is then still consumed, but nothing is animated or logged.
     */
    var spotlightCard: WeakReference<MaterialCardView>? = null
    /** The root view's keyboard tracker while the system keyboard is used; removed at destroy. */
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * These views are cached from the binding in onCreate, so searchWatcher can switch between the
     * home row and the result row without going through binding.
     */
    var resultButtonsView: RecyclerView? = null
    var homeButtonsView: RecyclerView? = null
    var consoleInputContainer: FrameLayout? = null
    var clearButton: ImageView? = null
    var inputContainer: LinearLayout? = null
    /**
     * Main-thread handler that carries the console's 50 ms reveal steps and the 1000 ms delayed
     * action posted at the end of onCreate.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * The getString call on the activity needs its attached base context, which exists only after
     * construction. Making the item lazy defers it until homeButtons is first read in onCreate.
     */
    val appsButton by lazy {
        ActionItem(getString(R.string.btn_apps), OpenAppsDrawerAction(this))
    }
    val configButton by lazy {
        ActionItem(
            AppContextHolder.instance.getString(R.string.btn_config),
            ShowConfigDialogAction(this)
        )
    }
    val themesButton by lazy {
        ActionItem(
            AppContextHolder.instance.getString(R.string.console_btn_themes),
            ShowThemesDialogAction(this)
        )
    }
    val qrButton by lazy {
        ActionItem(
            AppContextHolder.instance.getString(R.string.btn_qr_code),
            RequestQrScanPermissionAction(this)
        )
    }

    /**
     * Keyed by widget slot id. A null value marks a slot whose last data type produced no widget.
     * applyThemeColor recolors each entry.
     */
    val widgetGroups = HashMap<Int, WidgetHost?>()
    /**
     * The console frame wrapped around each slot's widget, keyed by the same slot id as
     * widgetGroups, so applyThemeColor can recolor the frames too.
     */
    val consoleViews = HashMap<Int, ColorBinder?>()

    val findMoreButton = ActionItem(
        AppContextHolder.instance.getString(R.string.btn_result_find_more)
    ) {
        // Any FindMoreDialog fragment still registered under the tag is removed first, so at most
        // one dialog with that tag remains after the new one is shown.
        val fragmentManager = supportFragmentManager
        val existing = fragmentManager.findFragmentByTag("FindMoreDialog")
        if (existing != null) {
            fragmentManager.beginTransaction().remove(existing).commit()
        }
        FindMoreDialog().show(supportFragmentManager, "FindMoreDialog")
    }

    /**
     * Replaced by the instantItems observer in onCreate. searchWatcher reads it only when the text
     * changes, so a new list shows up on the next keystroke.
     */
    var instantResults: List<InstantSearchItem> = emptyList()

    /**
     * Binds one console line. It shows the first visibleLength characters, styles them with the
     * current text size and color, and applies the terminal font from settings.
     */
    val consoleAdapter = ItemAdapter<ConsoleLine>(R.layout.item_console_log) { holder, item ->
        val textView = holder.itemView.findViewById<TextView>(R.id.text)
        val adapter = holder.bindingAdapter
        val fullText = item.text
        // Once visibleLength reaches or passes the text length the whole text is used, so
        // subSequence is never asked for more characters than exist.
        textView.text = if (item.visibleLength >= fullText.length) {
            fullText
        } else {
            fullText.subSequence(0, item.visibleLength)
        }
        // Reveal the line a few characters at a time until it is fully shown
        if (item.visibleLength < fullText.length) {
            // Each bind of an unfinished line adds 3 and schedules DelayedAction(2, adapter) after
            // 50 ms. For example, a 10-character line starting at 0 binds with 0, 3, 6 and 9
            // characters, and then in full once the count is 12.
            item.visibleLength += 3
            handler.postDelayed(DelayedAction(2, adapter), 50L)
        }
        var typeface: Typeface? = null
        // Reads consoleTextSize with !!, so the view model must already hold a size when the first
        // line binds.
        textView.textSize = viewModel.consoleTextSize.value!!.toFloat()
        textView.setTextColor(textColor)
        val preferences = AppSettings.getSettings()
        var fontName = preferences.getString(
            "terminal_typeface",
            AppContextHolder.instance.getString(R.string.df_terminal_typeface)
        )
        // A missing or blank setting falls back to the default typeface name from resources.
        if (fontName == null || fontName.isBlank()) {
            fontName = AppContextHolder.instance.getString(R.string.df_terminal_typeface)
        }
        // The name is lowercased and dashes become underscores before the lookup in fontMap, so
        // "Some-Font" becomes "some_font". A name not in the map leaves the TextView's typeface
        // unchanged.
        val fontKey = fontName.lowercase(Locale.US).replace("-", "_")
        val fontRes = TerminalFonts.fontMap[fontKey]
        if (fontRes != null) {
            typeface = ResourcesCompat.getFont(this, fontRes)
        }
        if (typeface != null) {
            textView.typeface = typeface
        }
    }

    /**
     * Built once, from llKeyboardContainer, with the text color current at that moment. Later
     * colors are pushed by applyThemeColor. If it is first read while binding is null, the lazy
     * delegate caches null and keeps returning it.
     */
    val keyboard: KeyboardController? by lazy {
        val view = binding
        if (view == null) {
            null
        } else {
            val controller = KeyboardController(this, view.llKeyboardContainer)
            controller.textColor = textColor
            controller.keyboardView?.setTextColor(textColor)
            controller
        }
    }

    /**
     * A pressed state, then an empty state set that matches everything else. ColorStateList uses
     * the first matching entry, so a pressed button turns white and any other button uses
     * textColor.
     */
    val stateColors =
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())

    /**
     * Binds a home-row button. Its text color comes from stateColors, and its background is
     * recolored, which expects child 0 of the state list to be the fill and child 1 the outline,
     * both GradientDrawable. Any other child type makes the casts throw.
     */
    val homeButtonsAdapter = ItemAdapter<AppItem>(R.layout.item_home_button) { holder, item ->
        val button = holder.itemView.findViewById<Button>(R.id.btnName)
        button.text = getDisplayName(item)
        val colors = IntArray(2)
        colors[0] = ContextCompat.getColor(AppContextHolder.instance, R.color.white)
        colors[1] = textColor
        button.setTextColor(ColorStateList(stateColors, colors))
        val background = button.background
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", ": ")
        }
        if (background is StateListDrawable) {
            val state = background.constantState as DrawableContainer.DrawableContainerState
            val fill = state.getChild(0) as GradientDrawable
            val outline = state.getChild(1) as GradientDrawable
            fill.setColor(textColor)
            outline.setStroke(
                AppContextHolder.instance.resources.getDimensionPixelSize(R.dimen.btn_line),
                textColor
            )
        }
    }

    /**
     * Always in this order: apps, config, themes, QR. loadHomeApps puts these four at the head of
     * the row before the saved apps.
     */
    val homeButtons: List<AppItem> by lazy {
        val list = ArrayList<AppItem>()
        list.add(appsButton)
        list.add(configButton)
        list.add(themesButton)
        list.add(qrButton)
        list
    }

    val drawerTrigger = DrawerTrigger(Ref.IntRef()) {
        val dialog = AppsDrawerDialog()
        // The tag lookup is what prevents a second drawer, because the dialog is created fresh on
        // every trigger.
        if (supportFragmentManager.findFragmentByTag("apps_drawer") == null && !dialog.isAdded) {
            dialog.show(supportFragmentManager, "apps_drawer")
        }
    }

    /**
     * Rebuilds the search results after each edit. An empty field resets the search cache and
     * shows the home row again. Any other text is trimmed and matched case-insensitively against
     * app names.
     */
    val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            ConsoleLog.onUserInput()
            val input = s.toString()
            clearButton?.visibility = if (input.isEmpty()) View.INVISIBLE else View.VISIBLE
            if (input.isEmpty()) {
                AppInfoManager.searchCache = ConcurrentHashMap()
                homeButtonsView?.visibility = View.VISIBLE
                resultButtonsView?.visibility = View.GONE
                return
            }
            val query = input.trim()
            val results = ArrayList<AppItem>()
            val matches: List<AppInfo>
            // Results are cached by the trimmed query, and only non-empty match lists are stored,
            // so a query with no match rescans every time. For example, "  cam " and "cam" share
            // one entry. Text of only spaces trims to "", which every name contains, so it lists
            // all apps.
            if (AppInfoManager.searchCache.containsKey(query)) {
                matches = AppInfoManager.searchCache[query] ?: emptyList()
            } else {
                val found = ArrayList<AppInfo>()
                for (app in AppInfoManager.apps) {
                    if (app.name.contains(query, true)) {
                        found.add(app)
                    }
                }
                if (found.isNotEmpty()) {
                    AppInfoManager.searchCache[query] = found
                }
                matches = found
            }
            // Result order is app matches, then instant search items, then the find-more button,
            // which is always last.
            results.addAll(matches)
            results.addAll(instantResults)
            results.add(findMoreButton)
            homeButtonsView?.visibility = View.GONE
            resultButtonsAdapter.submitList(results)
            resultButtonsView?.visibility = View.VISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Bound the same way as homeButtonsAdapter. It is declared after searchWatcher, but that
     * watcher reads it only when text changes, after construction has finished.
     */
    val resultButtonsAdapter = ItemAdapter<AppItem>(R.layout.item_home_button) { holder, item ->
        val button = holder.itemView.findViewById<Button>(R.id.btnName)
        button.text = getDisplayName(item)
        val colors = IntArray(2)
        colors[0] = ContextCompat.getColor(AppContextHolder.instance, R.color.white)
        colors[1] = textColor
        button.setTextColor(ColorStateList(stateColors, colors))
        val background = button.background
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", ": ")
        }
        if (background is StateListDrawable) {
            val state = background.constantState as DrawableContainer.DrawableContainerState
            val fill = state.getChild(0) as GradientDrawable
            val outline = state.getChild(1) as GradientDrawable
            fill.setColor(textColor)
            outline.setStroke(
                AppContextHolder.instance.resources.getDimensionPixelSize(R.dimen.btn_line),
                textColor
            )
        }
    }

    /**
     * Appends each message to the view model's line list, hands that same list to the adapter,
     * refreshes the list and scrolls to the newest index. After the fifth line, for example, last
     * is 4. ConsoleLog holds this object only weakly, so this field keeps it alive.
     */
    val logger = object : ConsoleLog.Logger {
        override fun onMessageLog(message: CharSequence) {
            val lines = viewModel.consoleLines
            lines.add(ConsoleLine(message))
            consoleAdapter.setItems(lines)
            val last = lines.size - 1
            consoleAdapter.notifyDataSetChanged()
            binding?.includeSlot?.rvConsoleOutput?.layoutManager?.scrollToPosition(last)
        }
    }

    init {
        ItemAdapter<AppItem>(R.layout.item_search_bar, SearchItemBinder)
    }

    /**
     * Instant search items are shown through the instant_search_display_name template. Every other
     * item shows its plain name.
     */
    private fun getDisplayName(item: AppItem): String {
        return if (item is InstantSearchItem) {
            getString(R.string.instant_search_display_name, item.name)
        } else {
            item.name
        }
    }

    // Home buttons followed by the saved home apps that are still installed
    private suspend fun loadHomeApps(): List<AppItem> {
        // The DAO read runs on IO. Saved apps are kept only if AppInfoManager.apps already holds
        // their package, so none survive while that list is still empty.
        // AppInfoManager.loadApps posts HomeAppListEvent once the list is (re)read, and the row is read again.
        val list = ArrayList<AppItem>()
        list.addAll(homeButtons)
        val dao = AppDatabase.getInstance().homeAppDao()
        val homeApps = withContext(Dispatchers.IO) { dao.getAll() }
        for (app in homeApps) {
            // Matches by package name only. The button shows the name saved in the database, not
            // the name held in AppInfoManager.apps.
            if (AppInfoManager.apps.any { it.packageName == app.packageName }) {
                list.add(AppInfo(app.packageName, null, app.name))
            }
        }
        return list
    }

    /**
     * The first call builds the lazy controller.
     */
    fun getKeyboardController(): KeyboardController? {
        return keyboard
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ActivityHomeBinding.inflate(layoutInflater)
        // The ViewModel outlives a configuration change, so console lines and the text size carry
        // over to the recreated activity.
        val model = ViewModelProvider(this)[HomeViewModel::class.java]
        binding = view
        viewModel = model
        setContentView(view.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.setStatusBarColor(
                ContextCompat.getColor(this, R.color.status_bar_color)
            )
        }

        // All four groups are read, but bindWidget has a container only for id 0, so ids 1 to 3
        // return without any change.
        val widgetsData = arrayOf(
            AppSettings.getWidgetGroupData(0),
            AppSettings.getWidgetGroupData(1),
            AppSettings.getWidgetGroupData(2),
            AppSettings.getWidgetGroupData(3)
        )
        widgetsData.forEachIndexed { index, it ->
            bindWidget(index, it)
        }
        val pref = AppSettings.getSettings()
        applyWallpaper(
            pref.getString(
                "wallpaper",
                AppContextHolder.instance.getString(R.string.df_wallpaper)
            )
        )
        view.etInput.addTextChangedListener(searchWatcher)
        view.ivClear.setOnClickListener(ClearInputClickListener(1, view))
        resultButtonsView = view.rvHomeResultButtons
        homeButtonsView = view.rvHomeButtons
        consoleInputContainer = view.flWindowPlaceholder
        clearButton = view.ivClear
        inputContainer = view.llInputContainer

        val consoleOutput = view.includeSlot.rvConsoleOutput
        consoleOutput.adapter = consoleAdapter
        consoleOutput.layoutManager = LinearLayoutManager(this)
        // Keeps up to 100 console rows cached off-screen.
        consoleOutput.setItemViewCacheSize(100)
        // Passes the view model's existing lines, so the log written before a recreation appears
        // again.
        consoleAdapter.setItems(viewModel.consoleLines)

        val homeButtonsList = view.rvHomeButtons
        homeButtonsList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        homeButtonsList.adapter = homeButtonsAdapter
        homeButtonsAdapter.onItemClickListener = HomeButtonClickListener(this, this)
        // The four fixed buttons are shown at once. The coroutine then replaces them with the full
        // list once the database read finishes.
        homeButtonsAdapter.submitList(homeButtons)
        launch {
            homeButtonsAdapter.submitList(loadHomeApps())
        }

        val resultButtonsList = view.rvHomeResultButtons
        resultButtonsList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        resultButtonsList.adapter = resultButtonsAdapter
        resultButtonsAdapter.onItemClickListener = ResultButtonClickListener(this, resultButtonsAdapter)

        // Type 0, the default, takes the in-app controller branch of setKeyboardType; any other
        // value uses the system keyboard.
        setKeyboardType(AppSettings.getSettings().getInt("console_keyboard_type", 0))
        val detector = GestureDetector(this, SwipeGestureListener(this, view))
        // Swipe gestures are detected on the console output list.
        view.includeSlot.rvConsoleOutput.setOnTouchListener(GestureTouchListener(detector))

        launch {
            AppInfoManager.loadApps(this@HomeActivity)
        }
        // Package add and remove broadcasts carry a package: data URI, so the filter needs the
        // "package" scheme to match them.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        registerReceiver(AppInfoManager.installReceiver, filter)

        // From here on, ConsoleLog's messages go through logger into the console list.
        ConsoleLog.listener = WeakReference(logger)
        ConsoleLog.printRandomLine()
        ConsoleLog.notifyListener(ConsoleMessages.versionBanner)
        EventBus.getDefault().register(this)

        // Sets textColor before the observers and the terms dialog, so the rows bound afterwards
        // use the saved theme color.
        applyThemeColor(AppSettings.getThemeTextColor())
        model.instantItems.observe(this) {
            instantResults = it
        }
        model.consoleTextSize.observe(this) {
            consoleAdapter.notifyDataSetChanged()
        }

        // The terms dialog shows only when the resource flag and the remote flag are both on and
        // the terms are not yet marked as read. It cannot be cancelled; only its two buttons close
        // it.
        if (AppContextHolder.instance.resources.getBoolean(R.bool.show_terms_of_use_in_home)
            && RemoteConfig.getBoolean("showTermsOfUsage")
            && !AppSettings.getSettings().getBoolean("has_read_terms_of_usage", false)
        ) {
            val dialog = BaseDialog(this)
            val termsBinding = DialogTermsOfUseBinding.inflate(layoutInflater)
            dialog.setContentView(termsBinding.root)
            dialog.setCancelable(false)
            dialog.show()
            val consent = getString(R.string.consent_terms_of_service)
            val spannable = SpannableString(consent)
            val privacyStart = consent.indexOf("Privacy Policy")
            // 14 and 16 are the lengths of "Privacy Policy" and "Terms of Service", so each span
            // covers exactly its phrase in the consent string.
            val privacyEnd = privacyStart + 14
            val termsStart = consent.indexOf("Terms of Service")
            val termsEnd = termsStart + 16
            val privacyColor = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blueDescend2))
            val termsColor = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blueDescend2))
            val privacyLink = PrivacyPolicySpan()
            val termsLink = TermsOfServiceSpan()
            spannable.setSpan(privacyLink, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(privacyColor, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(termsLink, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(termsColor, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsBinding.tvPrivacyPolicy.text = spannable
            // LinkMovementMethod is what makes the clickable spans respond to taps.
            termsBinding.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
            termsBinding.privacyPolicyCheckBox.setOnCheckedChangeListener(TermsCheckListener(termsBinding))
            termsBinding.cancelButton.setOnClickListener(DismissAndFinishListener(dialog, this))
            termsBinding.okButton.setOnClickListener(TermsAcceptClickListener(0, dialog))
        } else if (!AppHelper.isDefaultLauncher(this) && AppSettings.getSetHomeAppLeftPopupTimes() > 0) {
            handler.postDelayed(DelayedAction(1, this), 1000L)
        }

        // Runs on its own IO scope, not the activity's, so scope.cancel() in onDestroy does not
        // stop it.
        CoroutineScope(Dispatchers.IO).launch {
            BillingManager.queryPurchases()
        }
        BillingManager.billingClient.startConnection(BillingListener())
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws if the receiver is not registered. The exception is
            // caught, and it is logged only when DebugFlags is enabled.
            unregisterReceiver(AppInfoManager.installReceiver)
        } catch (e: Exception) {
            if (DebugFlags.enabled) {
                Log.e("AppInfoManager", "unregisterAppInstallReceiver: $e")
            }
        }
        EventBus.getDefault().unregister(this)
        // The coroutines, the key sound pool and the layout tracker end with the activity.
        scope.cancel()
        getKeyboardController()?.soundPool?.release()
        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        binding = null
    }

    override fun onBackPressed() {
        // Back first pops the fragment back stack, then closes the spotlight card, and only then
        // hides the keyboard.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        if (spotlightActive) {
            spotlightCard?.get()?.also { card ->
                card.animate().alpha(0f).translationX(0f).translationY(0f)
                    .scaleY(0f).scaleX(0f).setDuration(240)
                    .setListener(CardRemoveAnimatorListener(this, card))
                    .start()
                inputContainer?.visibility = View.VISIBLE
                ConsoleLog.printRandomLine()
                val post = SpannableStringBuilder().also {
                    it.append(ConsoleLog.createTimestamp())
                    it.append("Spotlight Search exited.\n")
                }
                ConsoleLog.notifyListener(post)
            }
            return
        }
        getKeyboardController()?.hideKeyboard()
        // Leaves the activity only when remote config allows it and this app is not the default
        // launcher. Otherwise back stops after hiding the keyboard.
        if (RemoteConfig.getBoolean("allowBackPressToExit") && !AppHelper.isDefaultLauncher(this)) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan result for QrScanHelper's request code is handled. A missing
        // SCAN_RESULT_CODE reads as 0.
        if (resultCode == RESULT_OK && data != null && requestCode == QrScanHelper.REQUEST_CODE_SCAN) {
            val errorCode = data.getIntExtra("SCAN_RESULT_CODE", 0)
            if (DebugFlags.enabled) {
                Log.d("QrScanHelper", "handleResultCode: $errorCode")
            }
            // Code 0 shows the scanned text in a cancelable dialog with copy, ok and retry
            // buttons, or a "fail" toast if the extra is not an HmsScan. Code 2 restarts the scan.
            // Any other code does nothing.
            if (errorCode == 0) {
                val obj = data.getParcelableExtra<Parcelable>("SCAN_RESULT")
                if (obj is HmsScan) {
                    val result = obj.originalValue
                    val resultBinding = LayoutQrcodeResultBinding.inflate(layoutInflater)
                    val dialog = BaseDialog(this)
                    dialog.setContentView(resultBinding.root)
                    dialog.setCancelable(true)

                    resultBinding.desc.text = result
                    resultBinding.copyButton.setOnClickListener(BannerClickListener(this, result, dialog))
                    resultBinding.okButton.setOnClickListener(MultiActionClickListener(this, result, dialog, 0))
                    resultBinding.retryButton.setOnClickListener(RetryScanListener(this, dialog))
                    dialog.show()
                } else {
                    Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show()
                }
            }
            if (errorCode == 2) {
                QrScanHelper.restart(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 with at least one result. A denied first permission opens a dialog
        // leading to app settings. If the first is granted but the second denied, the scan
        // restarts. If both are granted, the scan starts.
        if (100 == requestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.camera_permission_required)
                builder.setMessage(R.string.qr_scan_camera_permission_explained)
                builder.setPositiveButton(R.string.go_to_settings, OpenAppSettingsListener(this))
                builder.setNegativeButton(android.R.string.cancel, DialogDismissListener())
                builder.create().show()
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                QrScanHelper.restart(this)
            } else {
                QrScanHelper.start(this)
            }
        }
    }

    fun applyWallpaper(wallpaper: String?) {
        val view = binding ?: return
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "setWallpaper: $wallpaper")
        }
        // Null or empty means no wallpaper: the image is cleared and hidden.
        if (wallpaper == null || wallpaper.isEmpty()) {
            view.wallpaper.setImageDrawable(null)
            view.wallpaper.visibility = View.GONE
            return
        }
        val loading = view.layoutLoadingWallpaper.root
        val metrics = resources.displayMetrics
        loading.visibility = View.VISIBLE
        try {
            // A plain number is a solid color; anything else is loaded as an image
            val color = wallpaper.toInt()
            val bitmap =
                Bitmap.createBitmap(
                    metrics.widthPixels,
                    metrics.heightPixels,
                    Bitmap.Config.ARGB_8888
                )
            Canvas(bitmap).drawColor(color)
            view.wallpaper.setImageBitmap(bitmap)
            view.wallpaper.visibility = View.VISIBLE
            loading.visibility = View.GONE
        } catch (e: Exception) {
            if (DebugFlags.enabled) {
                Log.d("HomeActivity", "loading: $wallpaper")
            }
            ImageLoader.loadDrawable(
                wallpaper,
                WallpaperLoadListener(metrics, view, loading, wallpaper)
            )
        }
    }

    fun setKeyboardType(type: Int) {
        val view = binding ?: return
        val inputView: EditText = view.etInput
        // Whatever keyboard is up is hidden before switching: through the controller when
        // KeyboardHelper holds one, otherwise through the InputMethodManager.
        val current = KeyboardHelper.instance
        if (current != null) {
            current.get()?.hideKeyboard()
        } else {
            val imm = inputView.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputView.windowToken, 0)
        }
        if (type == 0) {
            val target = binding?.etInput
            if (target != null) {
                val manager = getKeyboardController()
                if (manager != null) {
                    // Registers etInput with the controller under its hashCode, which is the key
                    // that the other branch removes.
                    val state = KeyboardController.EditState()
                    state.editText = target
                    state.mode = 6
                    state.type = 0
                    manager.editStates.put(target.hashCode(), state)
                    target.setOnTouchListener(EditTextTouchListener(manager, target))
                }
            }
            val manager = getKeyboardController()
            // KeyboardHelper.instance is non-null only for type 0 with a controller present; the
            // branch below uses that to choose how keyboard visibility is tracked.
            KeyboardHelper.instance = if (manager != null) WeakReference(manager) else null
        } else {
            val target = binding?.etInput
            if (target != null) {
                val manager = getKeyboardController()
                if (manager != null) {
                    manager.editStates.remove(target.hashCode())
                    target.setOnTouchListener(FocusTouchListener(manager, target))
                }
            }
            KeyboardHelper.instance = null
        }
        // Both kinds of tracker report visibility through this lambda into keyboardVisible.
        val focusState = { value: Boolean -> keyboardVisible = value }
        val controllerRef = KeyboardHelper.instance
        if (controllerRef != null) {
            controllerRef.get()?.listener = KeyboardStateCallback(0, focusState)
        } else {
            // Without the in-app keyboard, watch layout changes of the root view instead
            val rootRef = Ref.ObjectRef<View>()
            // Shared with KeyboardVisibilityListener, so it persists between layout callbacks.
            val wasOpened = Ref.IntRef()
            // The first child of android.R.id.content is the root view passed to setContentView in
            // onCreate.
            val content = findViewById<View>(android.R.id.content) as FrameLayout
            val rootView = content.getChildAt(0)
            rootRef.element = rootView
            // The earlier tracker goes, so a later type change adds no second one.
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardVisibilityListener(rootRef, wasOpened, focusState).also { layoutListener = it }
            )
        }
        // Focus moves to the input field after the keyboard mode and its tracker are in place.
        KeyboardHelper.focusAndShowKeyboard(inputView)
    }

    /**
     * With EventBus's default thread mode, each handler runs on the thread that posted the event.
     * This one and the others below touch views or LiveData, so the events must come from the main
     * thread.
     */
    @Subscribe
    fun onConsoleKeyboardUpdate(event: ConsoleKeyboardUpdateEvent) {
        setKeyboardType(event.type)
    }

    @Subscribe
    fun onConsoleTextSizeEvent(event: ConsoleTextSizeEvent) {
        // The consoleTextSize observer set in onCreate then refreshes the console list.
        viewModel.consoleTextSize.value = event.size
    }

    @Subscribe
    fun onHomeAppListUpdate(event: HomeAppListEvent) {
        // Reloads the home row; this is the event that AppInfoManager.loadApps posts after reading
        // the app list.
        launch {
            val adapter = homeButtonsAdapter
            adapter.submitList(loadHomeApps())
        }
    }

    @Subscribe
    fun onTerminalFontChange(event: TerminalFontEvent) {
        consoleAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onThemeTextColorChange(event: ThemeTextColorChangeEvent) {
        applyThemeColor(event.color)
        // applyThemeColor refreshes only the console list, so both button lists are rebound here
        // to take the new color.
        homeButtonsAdapter.notifyDataSetChanged()
        resultButtonsAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onWallpaperSelected(event: WallpaperEvent) {
        applyWallpaper(event.wallpaper)
    }

    @Subscribe
    fun onWidgetChangedEvent(event: WidgetChangedEvent) {
        val id = event.id
        // The old widget is detached from this host before bindWidget replaces it in widgetGroups.
        widgetGroups[id]?.setHost(null)
        val data = event.data
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "change widget: id[$id]=${data.type}")
        }
        bindWidget(id, data)
    }

    fun bindWidget(id: Int, data: WidgetGroupData) {
        // Only slot 0 has a container. Any other id returns here and leaves both maps untouched.
        val containers = mapOf(0 to R.id.widgetContainer)
        val containerId = containers[id]
        val container: ViewGroup? =
            if (containerId == null) null else findViewById<ViewGroup?>(containerId)
        if (container == null) {
            return
        }
        // Type 13 builds a WidgetGroupView and type 14 a PluginGroupWidget. Any other type empties
        // the slot, hides it and stores null for the id.
        val widget: WidgetHost? = when (data.type) {
            13 -> WidgetGroupView(id, data)
            14 -> PluginGroupWidget(data)
            else -> null
        }
        if (widget == null) {
            container.removeAllViews()
            container.visibility = View.INVISIBLE
            widgetGroups[id] = null
            return
        }
        val console = ColorBinder()
        // Inflated without attaching, because the frame is added to the container only after the
        // widget view has been placed inside it.
        val consoleBinding = LayoutConsoleClassicBinding.inflate(
            LayoutInflater.from(this),
            container,
            false
        )
        console.mBinding = consoleBinding
        console.mContent = consoleBinding.content
        widget.getTitle()
        // The frame title is built from the slot id, so slot 0 shows "/slot/0/".
        consoleBinding.tvName.text = "/slot/$id/"
        console.applyColor(textColor)

        container.removeAllViews()
        container.visibility = View.VISIBLE
        // The map entries are recorded before attachContext and createView, and setHost,
        // setGroupColor and start run last, once the widget view is in the hierarchy.
        widgetGroups[id] = widget
        consoleViews[id] = console
        widget.attachContext(this)

        val child = widget.createView(console.mContent)
        // Detach the widget view from a previous parent before adding it here
        val parent = child.parent
        if (parent is ViewGroup) {
            parent.removeView(child)
        }
        console.mContent.removeAllViews()
        console.mContent.addView(child)
        container.addView(console.mBinding.root)
        widget.setHost(this)
        widget.setGroupColor(textColor)
        widget.start()
    }

    fun applyThemeColor(color: Int) {
        // Stored before the binding check, so rows bound later use the color even when no views
        // exist.
        textColor = color
        val view = binding ?: return
        consoleAdapter.notifyDataSetChanged()

        // getKeyboardController builds the controller here if it does not exist yet.
        getKeyboardController()?.also { controller ->
            controller.textColor = color
            controller.keyboardView?.setTextColor(color)
        }

        val slot = view.includeSlot
        slot.ivIcon.setColorFilter(color)
        slot.tvName.setTextColor(color)
        slot.vTitleUnderline.setBackgroundColor(color)
        val outputWrapper = slot.flConsoleOutput.background
        // Expects layer 0 of the output background to be a GradientDrawable border. That border's
        // stroke is redrawn in the new color at slot_border_width.
        if (outputWrapper is LayerDrawable) {
            val border = outputWrapper.getDrawable(0)
            if (border is GradientDrawable) {
                border.setStroke(
                    AppContextHolder.instance
                        .getResources().getDimensionPixelSize(R.dimen.slot_border_width), color
                )
            }
        }

        view.tvSystemResult.setTextColor(color)
        view.vSystemResultUnderline.setBackgroundColor(color)

        view.etInput.setTextColor(color)
        view.etInput.setHintTextColor(color)

        view.ivClear.setColorFilter(color)

        // Every widget slot and its console frame take the new color, including those bound before
        // this call.
        widgetGroups.values.forEach {
            it?.setGroupColor(color)
        }

        consoleViews.values.forEach {
            it?.applyColor(color)
        }
    }

    companion object {
        /** Read by the listeners split out of this class; it carries no value. */
        const val ZERO = 0
    }
}
