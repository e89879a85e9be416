package util

/** HomeActivity's name for KeyboardHelper: the in-app keyboard reference and focusAndShowKeyboard. */
typealias InputController = app.billing.console.KeyboardHelper
