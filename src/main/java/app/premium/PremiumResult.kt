/*
 * Three purchase outcomes. NONE, ordinal 0, means nothing was bought.
 */
package app.premium

/**
 * Outcome of a purchase check or the premium dialog. Unlocking tests ordinals 1 and 2, so the
 * order is fixed.
 */
enum class PremiumResult {
    NONE,
    PURCHASED_SINGLE,
    PURCHASED_PREMIUM
}
