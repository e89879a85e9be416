/*
 * A callback that takes any list and does nothing with it.
 */
package app.billing.console

object ListIgnoreCallback : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
    }
}
