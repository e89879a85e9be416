/*
 * Builds the settings screen. onCreateView inflates a card layout, attaches a single
 * ConfigItemAdapter with a vertical LinearLayoutManager to its RecyclerView, and hands the adapter
 * a fixed list of ConfigItem entries. Each entry pairs a view type with a binder that fills in the
 * row when the adapter binds it. Header entries carry only the binder, while other rows also carry
 * a title and a description string. After the view exists, onViewCreated hides whichever keyboard
 * is showing.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigItem
import app.config.ConfigItemAdapter
import app.core.AppContextHolder
import app.keyboard.KeyboardController
import app.billing.console.KeyboardHelper
import hacker.launcher.R

class ConfigFragment : Fragment() {
    /**
     * Created once per fragment, and each onCreateView call replaces its items with a new list.
     */
    @JvmField
    val settingsAdapter = ConfigItemAdapter()

    fun hideKeyboard(view: View) {
        // Hide the in-app keyboard if one is registered, otherwise the system soft input.
        val keyboardReference = KeyboardHelper.instance
        if (keyboardReference != null) {
            // If the held reference has been cleared, get() gives null and nothing is hidden, and
            // the system input method is not tried in that case.
            keyboardReference.get()?.hideKeyboard()
        } else {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // The settings screen opens over the console: its keyboard is put away first.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hideKeyboard(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_config, container, false)
        // A layout without this id fails here, with the id's resource name in the message, rather
        // than later with a bare null.
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rvConfigItemsContainer)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(
                R.id.rvConfigItemsContainer
            )}")
        // The root must be a CardView, or this cast throws ClassCastException.
        val cardView = rootView as androidx.cardview.widget.CardView

        val adapter = settingsAdapter
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        val dataList = mutableListOf<ConfigItem>()
        // context is null when the fragment is not attached, so the application context is used
        // for the binders that need one.
        val context = this.context ?: AppContextHolder.instance.applicationContext

        // View types: 7 group header, 5 switch row, 4 and 3 clickable rows.
        dataList.add(ConfigItem(ConsoleConfigHeaderBinder, 7))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.show_random_console_logs), AppContextHolder.getString(R.string.show_random_console_logs_desc), 5, ShowConsoleRandomLogsBinder))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.animate_console_logs), AppContextHolder.getString(R.string.animate_console_logs_desc), 5, AnimateConsoleLogsBinder))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.set_launcher), AppContextHolder.getString(R.string.set_launcher_desc), 4, SetDefaultLauncherBinder(context)))
        dataList.add(ConfigItem(HomeGestureHeaderBinder, 7))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.swipe_to_toggle_keyboard), "", 5, SwipeToToggleKeyboardBinder))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.swipe_up_to_open_drawer), AppContextHolder.getString(R.string.swipe_up_to_open_drawer_desc), 5, SwipeUpDrawerBinder))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.swipe_down_to_status_bar), AppContextHolder.getString(R.string.swipe_down_to_status_bar_desc), 5, SwipeDownSwitchBinder))
        dataList.add(ConfigItem(KeyboardGroupHeaderBinder, 7))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.keyboard_vibrate), AppContextHolder.getString(R.string.keyboard_vibrate_desc), 5, KeyboardVibrateBinder))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.keyboard_sound_effect), AppContextHolder.getString(R.string.keyboard_sound_effect_desc), 5, KeyboardSoundBinder))
        dataList.add(ConfigItem(ContactUsHeaderBinder, 7))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.contact_us_twitter), AppContextHolder.getString(R.string.contact_us_twitter_desc), 3, TwitterItemBinder))
        // FeedbackBinder and LanguageSettingBinder receive the fragment itself rather than only a
        // context.
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.contact_us_email), AppContextHolder.getString(R.string.contact_us_email_desc), 3, FeedbackBinder(this)))
        dataList.add(ConfigItem(AboutApplicationHeaderBinder, 7))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.app_language), "", 4, LanguageSettingBinder(context, this)))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.privacy_policy), "", 4, VisitPrivacyPolicyBinder))
        dataList.add(ConfigItem(AppContextHolder.getString(R.string.terms_of_service), "", 4, TermsOfServiceBinder))

        // The list order is the on-screen order, so a new row must be placed after the header of
        // its group.
        adapter.setItems(dataList)
        return cardView
    }
}
