package event

/**
 * Posted after a home app is added or removed, or the installed apps are reloaded; the home row
 * reloads the saved home apps.
 */
class HomeAppListEvent
