package home

/** HomeActivity's name for CardRemoveAnimatorListener, the spotlight card's exit animation listener. */
typealias SpotlightExitListener = app.ui.listeners.CardRemoveAnimatorListener
