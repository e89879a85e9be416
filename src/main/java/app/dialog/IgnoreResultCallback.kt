/*
 * A premium-result callback that does nothing, for callers needing no result.
 */
package app.dialog

import app.premium.PremiumResult

val IgnoreResultCallback: (result: PremiumResult) -> Unit = {}
