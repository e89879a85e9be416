package app.billing

/** PremiumDialog's name for the one billing facade. */
typealias BillingManager = app.billing.console.BillingManager
