package app.event

/** PurchaseQueryCallback's name for the EventBus library's bus. */
typealias EventBus = org.greenrobot.eventbus.EventBus
