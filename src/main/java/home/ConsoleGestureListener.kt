package home

/** HomeActivity's name for SwipeGestureListener, the console's fling gestures. */
typealias ConsoleGestureListener = app.ui.listeners.SwipeGestureListener
