package home

/** HomeActivity's name for DismissAndFinishListener, the terms dialog's cancel button. */
typealias TermsCancelListener = app.ui.listeners.DismissAndFinishListener
