package util

/** HomeActivity's name for TaskDispatcher, the keyboard-visibility callback the in-app keyboard calls. */
typealias KeyboardStateCallback = app.billing.console.TaskDispatcher
