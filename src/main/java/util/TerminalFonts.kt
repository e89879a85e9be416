/*
 * Rekeys FontRegistry's font map once, on first access.
 */
package util

import app.billing.console.FontRegistry
import java.util.Locale

/**
 * FontRegistry's fonts under the keys HomeActivity looks a terminal typeface up by: the file name
 * without its extension, lower case, '-' as '_' ("Din-Bold.ttf" is "din_bold").
 */
object TerminalFonts {
    val fontMap: Map<String, Int> by lazy {
        // Only the last extension is cut, so "Mono.Regular.otf" becomes "mono.regular"; two files
        // normalising alike keep the later entry.
        FontRegistry.fontResources.mapKeys { (file, _) ->
            file.substringBeforeLast('.').lowercase(Locale.US).replace("-", "_")
        }
    }
}
