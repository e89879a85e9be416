/*
 * Single start entry point that WidgetHost extends and group hosts implement.
 */
package app.widget.base

/** A group host that HomeActivity starts once it is bound. */
interface Launchable {
    fun start()
}
