package anim

import android.animation.AnimatorListenerAdapter

/** An animator listener with empty defaults; subclasses override only the events they need. */
typealias AnimatorEndListener = AnimatorListenerAdapter
