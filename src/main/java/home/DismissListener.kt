package home

/** HomeActivity's name for DialogDismissListener, the camera-permission dialog's cancel button. */
typealias DismissListener = app.ui.listeners.DialogDismissListener
