/*
 * An empty dismiss callback; WatchAdDialog starts its onDismiss with it.
 */
package app.dialog

val NoOpDismissCallback: () -> Unit = { }
