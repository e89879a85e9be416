package home

/** HomeActivity's name for MultiActionClickListener, the QR result's open button (MultiActionClickListener mode 0). */
typealias QrResultClickAction = app.ui.listeners.MultiActionClickListener
