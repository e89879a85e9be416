package home

/** HomeActivity's name for TermsAcceptClickListener, the terms dialog's OK button (TermsAcceptClickListener mode 0). */
typealias DialogClickAction = app.ui.listeners.TermsAcceptClickListener
