package home

/** HomeActivity's name for DialogActivityClickListener, the QR result's retry button. */
typealias RetryScanListener = app.ui.listeners.DialogActivityClickListener
