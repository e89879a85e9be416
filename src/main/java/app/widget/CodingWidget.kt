/*
 * Wraps a CodingView that renders a block of text, with text size, text and a tint switch taken
 * from an optional config. inflateView must run first, because play, setColor, pause, resume and
 * end all use the view. play hands the text to the view and reports completion at once. pause and
 * resume stop and restart its animation.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import aris.hacker.launcher.view.CodingView
import hacker.launcher.R
import model.MetaWidget

class CodingWidget(context: Context, metaWidget: MetaWidget) : BaseWidget(context, metaWidget) {

    /**
     * Each config value has a fallback for when the config is null or the key is absent: size 3,
     * no text, tinting on.
     */
    val textSize = if (metaWidget.config != null && metaWidget.config.has("textSize")) {
        metaWidget.config.getInt("textSize")
    } else {
        3
    }
    val text = if (metaWidget.config != null && metaWidget.config.has("text")) {
        metaWidget.config.getString("text")
    } else {
        null
    }
    val applyColor = if (metaWidget.config != null && metaWidget.config.has("shouldApplyColor")) {
        metaWidget.config.getBoolean("shouldApplyColor")
    } else {
        true
    }

    /**
     * play shows this text when the config gives none.
     */
    val defaultText = "....__IDESERVICE={}\n" +
            "....__UPVARIANT={}\n....__LDVARIANT={}\n" +
            "....__TCPPROTOCAL={}\n....__IDECONNECTIONS={}\n" +
            "....__IDETERMINAL={}\n....__IDECONSOLE={}\n" +
            "....__IDEPROFILES={}\n user www-data;\n" +
            " pid /run/nginx.pid;\n worker_processes auto;\n" +
            " worker_rlimit_nofile 65535;"

    lateinit var codingView: CodingView

    override fun inflateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_meta_widget_coding, parent, false)
        codingView = view.findViewById(R.id.codingView)
        // The text starts white, and setColor replaces that only while tinting is enabled.
        codingView.setTextColor(Color.WHITE)
        return view
    }

    override fun play(onComplete: () -> Unit) {
        codingView.setCode(textSize, text ?: defaultText)
        // Completion is signalled right after the text is set, not when any animation finishes.
        onComplete()
    }

    override fun setColor(color: Int) {
        if (applyColor) {
            codingView.setTextColor(color)
        }
    }

    override fun pause() {
        paused = true
        codingView.animating = false
    }

    override fun resume() {
        paused = false
        codingView.startAnimation()
    }

    override fun end() {
        // Only requires the view to have been inflated
        codingView.animating = false
    }

}
