package app.billing.console

/** PremiumPurchaseCheck's name for the one billing facade. */
typealias BillingConsole = BillingManager
