package util

/**
 * HomeActivity's name for KeyboardVisibilityListener, which watches the root's visible height when
 * the system keyboard is used.
 */
typealias KeyboardLayoutListener = app.billing.console.KeyboardVisibilityListener
