package util

import app.billing.console.ConsoleMessages

/** The banner the home console prints on start: ConsoleMessages' version banner. */
object WelcomeBanner {
    val text: CharSequence
        get() = ConsoleMessages.versionBanner
}
