package app.billing

/** The name ThemeProvider uses for [app.premium.PremiumResult]. */
typealias BillingStatus = app.premium.PremiumResult
