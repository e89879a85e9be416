package event

/**
 * Posted after the installed-apps list was reloaded because a package was added or removed.
 */
class AppInstallEvent
