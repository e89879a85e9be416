/*
 * Dialog built entirely in its init block. It records the activity as its owner, inflates
 * dialog_config and wires the settings button to DialogClickListener kind 1. It gives the
 * RecyclerView a ConfigItemAdapter with a fixed list of four rows: one GroupNameBinder row marked
 * 7 and three rows marked 4.
 */
package aris.hacker.launcher.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigItem
import app.config.ConfigItemAdapter
import app.dialog.DialogClickListener
import app.monitor.ColorItemBinder
import app.monitor.ConfigDialogBinder
import app.monitor.GroupNameBinder
import app.monitor.KeyboardTypeBinder
import hacker.launcher.R

/**
 * The config dialog. Built on its activity, which becomes its owner: DialogClickListener (kind 1)
 * opens the config screen there. Its rows: console text size, keyboard type, theme text colour.
 */
class ConfigDialog(activity: Activity) : Dialog(activity) {
    init {
        // A Dialog names no owner by itself; the settings button looks it up.
        setOwnerActivity(activity)
        // The content is set in init, so the views exist and can be found before show() is called.
        setContentView(R.layout.dialog_config)
        findViewById<View>(R.id.btnSettings)!!.setOnClickListener(DialogClickListener(1, this))
        val list = findViewById<RecyclerView>(R.id.rvConfigDialogItems)!!
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ConfigItemAdapter().apply {
            // this@ConfigDialog is needed because inside apply, this is the adapter; only the
            // console text size row's binder receives the dialog.
            setItems(listOf(
                ConfigItem(GroupNameBinder, 7),
                ConfigItem(activity.getString(R.string.config_console_text_size), "", 4, ConfigDialogBinder(this@ConfigDialog)),
                ConfigItem(activity.getString(R.string.config_keyboard_type), "", 4, KeyboardTypeBinder),
                ConfigItem(activity.getString(R.string.config_theme_text_color), "", 4, ColorItemBinder)
            ))
        }
    }
}
