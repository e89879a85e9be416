/*
 * Settings-row model whose constructor sets only the title and the value; the rest is assigned
 * later and defaults to type 1, an updater that does nothing and a formatter that shows the value
 * unchanged.
 */
package app.widget.model

/**
 * One row of a widget's settings list. ConfigItemClickListener acts on `type`: 1 nothing,
 * 2 cycles `options`, 3 opens SetWidthDialog; the new value goes to `updater`, which writes it
 * into the widget's JSON. `formatter` turns the value into the text shown.
 */
class ConfigItem(val titleRes: Int, var value: String) {
    var type: Int = 1

    var descRes: Int = 0
    var options: Array<String>? = null
    var updater: (String) -> Unit = {}
    var formatter: (String) -> String = ItemFormatter.Default
}
