package home

/** HomeActivity's name for TermsCheckListener, the terms dialog's check box. */
typealias TermsCheckedListener = app.ui.listeners.TermsCheckListener
