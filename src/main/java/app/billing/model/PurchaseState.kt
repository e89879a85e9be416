package app.billing.model

/** PremiumDialog's name for the one purchase-result enum. */
typealias PurchaseState = app.premium.PremiumResult
