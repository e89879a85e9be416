package console

/** HomeActivity's name for the slot frame's binder, app.monitor.ColorBinder. */
typealias ConsoleView = app.monitor.ColorBinder
