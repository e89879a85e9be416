package app.binding

/** ColorBinder's name for the view binding of the slot frame (layout/layout_console_classic.xml). */
typealias ColorBinding = hacker.launcher.databinding.LayoutConsoleClassicBinding
