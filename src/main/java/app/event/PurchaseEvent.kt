package app.event

/**
 * Posted on the default EventBus when the store answers a purchase of productId.
 */
class PurchaseEvent(val productId: String, val success: Boolean)
