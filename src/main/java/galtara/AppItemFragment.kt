/*
 * Shows the apps held in AppInfoManager.apps as a list inside a full-height bottom sheet,
 * launching an app on tap and offering a popup menu on long press. The list is a snapshot copy
 * taken in onCreateView and replaced whenever an AppInstallEvent arrives. Events reach the
 * fragment only between onStart and onStop, while it is registered on the default EventBus.
 * onCreateView also shows a rate-us banner while its stored display count stays below the remote
 * maximum, and it counts each display in the app settings.
 */
package galtara

import adapter.ItemAdapter
import adapter.ItemClickListener
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.imageloader.DebugFlags
import event.AppInstallEvent
import hacker.launcher.R
import hacker.launcher.databinding.BannerRateUsBinding
import hacker.launcher.databinding.FragmentAppItemListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.ui.listeners.AppItemMenuListener
import app.ui.listeners.BannerClickListener
import model.AppItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.AppInfoManager
import app.settings.AppSettings
import app.settings.RemoteConfig
import app.billing.console.AppHelper

open class AppItemFragment : BottomSheetDialogFragment(), CoroutineScope by MainScope() {

    override fun onStart() {
        super.onStart()

        // Paired with the unregister in onStop, so the fragment is never registered twice.
        EventBus.getDefault().register(this)

        // The root view sits inside the dialog's bottom sheet container, whose behavior is looked
        // up here; the cast throws if the view has not been created yet.
        val bottomSheet = view?.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        activity?.let { activity ->
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // A peek height of the full screen height makes even the collapsed state cover the
            // whole display.
            bottomSheetBehavior.peekHeight = displayMetrics.heightPixels
        }

        // Opens the sheet fully at once instead of at the peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun getTheme() = R.style.MyBottomSheetDialogTheme

    /**
     * A value of 1 selects a LinearLayoutManager in onCreateView; any value above 1 gives a grid
     * with that many columns.
     */
    private val spanCount = 1
    /**
     * A null icon clears the ImageView, so a reused row shows no earlier app's icon.
     */
    private val adapter = ItemAdapter<AppItem>(R.layout.item_app_name_icon) { holder, item ->
        holder.itemView.findViewById<TextView>(R.id.tvName)!!.text = item.name

        item.icon.let { d ->
            holder.itemView.findViewById<ImageView>(R.id.ivIcon)!!.setImageDrawable(d)
        }
    }

    /**
     * Replaces the list with a snapshot copy, so later changes to AppInfoManager.apps do not reach
     * the adapter.
     */
    @Subscribe
    fun onAppInstallChange(event: AppInstallEvent) {
        // With EventBus's default thread mode, this runs on the thread that posted the event.
        adapter.items = AppInfoManager.apps.toList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentAppItemListBinding.inflate(inflater, container, false)

        // Set the adapter
        val context = binding.list.context
        binding.list.layoutManager = when {
            spanCount <= 1 -> LinearLayoutManager(context)
            else -> GridLayoutManager(context, spanCount)
        }
        binding.list.adapter = adapter

        adapter.onItemClickListener = object : ItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                if (DebugFlags.enabled) Log.d("AppItemFragment", "onItemClick: $position")

                val item = adapter.items[position]
                when (item) {
                    is AppItem -> {
                        // The app is started by its package name, using the tapped row's context.
                        AppHelper.launchApp(v.context, item.packageName)
                    }
                }
            }

            override fun onItemLongClick(v: View, position: Int) {
                if (DebugFlags.enabled) Log.d("AppItemFragment", "onItemLongClick: $position")

                when (val item = adapter.items[position]) {
                    is AppItem -> {
                        // The popup is anchored to the pressed row, and the listener receives the
                        // fragment, the item and the view to act on the chosen entry.
                        PopupMenu(requireActivity(), v).run {
                            menuInflater.inflate(R.menu.menu_app_popup_add, menu)
                            // Popup menus hide item icons unless this is set.
                            setForceShowIcon(true)
                            setOnMenuItemClickListener(AppItemMenuListener(this@AppItemFragment, item, v))

                            show()
                        }
                    }
                }
            }
        }

        // This is the initial snapshot; onAppInstallChange replaces it later.
        adapter.items = AppInfoManager.apps.toList()

        // the rate-us banner is shown while it was displayed fewer times than the configured maximum
        val maxDisplayTimes = RemoteConfig.getInt("maxDisplayBannerType1")
        // The key is "displayTimes_maxDisplayBannerType1", the same key the counter is written
        // back to below. For example, with a maximum of 3 and a stored count of 2, the banner
        // shows and the count becomes 3, so the next time 3 > 3 fails and it stays hidden. A
        // maximum of 0 never shows it.
        val displayTimes = AppSettings.getSettings().getInt("displayTimes_" + "maxDisplayBannerType1", 0)
        if (DebugFlags.enabled) Log.d("AppItemFragment", "isBannerAvailable: 1, $maxDisplayTimes, $displayTimes")
        if (maxDisplayTimes > displayTimes) {
            // Without an attached activity, the banner is neither shown nor counted.
            activity?.let { activity ->
                val bannerBinding = BannerRateUsBinding.inflate(layoutInflater, binding.flBanner, false)
                bannerBinding.tvRateUs.setOnClickListener(BannerClickListener(activity, binding.flBanner))
                bannerBinding.tvFeedback.setOnClickListener(
                    FeedbackClickListener(
                        binding.flBanner, this, activity
                    )
                )
                binding.flBanner.run {
                    // Clears the container so it holds only this one banner.
                    removeAllViews()
                    addView(bannerBinding.root)
                    // The container is made visible only on this path.
                    visibility = View.VISIBLE
                }
                // Each display counts, so the banner stops once it was shown maxDisplayBannerType1 times.
                AppSettings.getSettings().edit().putInt("displayTimes_maxDisplayBannerType1", displayTimes + 1).apply()
            }
        }

        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
