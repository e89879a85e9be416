package home

/** HomeActivity's name for ActivityOkListener, the camera-permission dialog's button that opens the app's settings. */
typealias OpenSettingsListener = app.ui.listeners.ActivityOkListener
