package app.widget.model

/** Formatters for a ConfigItem's shown value. */
object ItemFormatter {
    /** Shows the value as it is. */
    val Default: (String) -> String = { it }
}
