package app.animation

/** The name some callers use for [anim.AnimatorEndListener]. */
typealias AnimatorEndListener = anim.AnimatorEndListener
