package app.billing.console

/**
 * Used as the load callback when nothing extra should happen after loading.
 */
object AdIgnoreCallback : (x5.b_2) -> Unit {
    override fun invoke(ad: x5.b_2) {
        // Nothing to do once the rewarded ad is loaded.
    }
}
