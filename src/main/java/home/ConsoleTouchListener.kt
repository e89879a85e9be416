package home

/** HomeActivity's name for GestureTouchListener, the console's touch listener that feeds the gesture detector. */
typealias ConsoleTouchListener = app.ui.listeners.GestureTouchListener
