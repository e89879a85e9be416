package util

/** HomeActivity's name for BillingListener, the billing connection's state listener. */
typealias BillingStateListener = app.billing.console.BillingListener
