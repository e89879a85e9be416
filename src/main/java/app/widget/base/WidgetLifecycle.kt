/*
 * Defines how a group drives one widget: binding, view creation, colouring, lifecycle, start,
 * pause, resume and end. The colour and start steps are chains of default methods, so overriding
 * one link replaces every link after it.
 */
package app.widget.base

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * What a widget group asks of each widget. The widgets override the colour, start and lifecycle
 * steps under several names; each name here hands on to the next, so the one a widget overrides
 * is the one that runs.
 */
interface WidgetLifecycle : WidgetListener {
    fun bind(key: String, parent: WidgetHost)

    fun createView(parent: ViewGroup): View

    fun setColor(color: Int) = applyColor(color)

    fun applyColor(color: Int) = setTextColor(color)

    fun setTextColor(color: Int) {}

    fun setOnFinished(callback: () -> Unit)

    fun attachLifecycle(lifecycleOwner: LifecycleOwner) {}

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {}

    fun attach(lifecycleOwner: LifecycleOwner) {
        attachLifecycle(lifecycleOwner)
        setLifecycleOwner(lifecycleOwner)
    }

    /** Starts the widget with its finish callback. */
    fun start()

    fun start(callback: () -> Unit) = play(callback)

    fun play(onComplete: () -> Unit) = animate(onComplete)

    fun animate(callback: () -> Unit) = runAfterDraw(callback)

    fun runAfterDraw(callback: () -> Unit) = runCallback(callback)

    /**
     * Last link of the start chain: by default the finish callback runs at once, on the caller's
     * thread, inside start(callback).
     */
    fun runCallback(callback: () -> Unit) = callback()

    fun pause() = onPause()

    fun resume() = onResume()

    fun stop() {}

    fun end()
}
