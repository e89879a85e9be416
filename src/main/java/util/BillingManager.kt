package util

/** HomeActivity's name for the app's billing manager. */
typealias BillingManager = app.billing.console.BillingManager
