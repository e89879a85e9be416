package event

/**
 * Posted after a home app is added or removed; the home row reloads the saved home apps.
 */
class HomeAppListEvent
