package app.binding

/** The console gestures' name for the home screen's view binding. */
typealias HomeBinding = hacker.launcher.databinding.ActivityHomeBinding
