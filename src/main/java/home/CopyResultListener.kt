package home

/** HomeActivity's name for BannerClickListener, the QR result's copy button (BannerClickListener kind 0). */
typealias CopyResultListener = app.ui.listeners.BannerClickListener
