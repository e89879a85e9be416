package aris.hacker.launcher.ui.base

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The dialog the app's screens build their content in.
 */
open class BaseDialog(context: Context) : AppCompatDialog(context)
