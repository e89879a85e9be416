/*
 * Maps font file names to their bundled font resource ids, so a font name string can be turned
 * into a resource id.
 */
package app.billing.console

import hacker.launcher.R

object FontRegistry {
    /**
     * Keys must match exactly, extension included; a name that is not listed gives null from get.
     */
    val fontResources = mapOf(
        "beb.ttf" to R.font.beb,
        "consolas.ttf" to R.font.consolas,
        "digital.ttf" to R.font.digital,
        "din.ttf" to R.font.din,
        "din_bold.ttf" to R.font.din_bold,
        "expressway.ttf" to R.font.expressway,
        "future.ttf" to R.font.future,
        "future2.ttf" to R.font.future2,
        "future3.ttf" to R.font.future3,
        "future4.ttf" to R.font.future4,
        "light.ttf" to R.font.light,
        "playfair.ttf" to R.font.playfair,
        "regular.ttf" to R.font.regular,
        "ubuntu.ttf" to R.font.ubuntu,
        "word.ttf" to R.font.word
    )
}
