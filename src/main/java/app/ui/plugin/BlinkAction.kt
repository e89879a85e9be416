/*
 * Makes the owner's blingView blink endlessly and shows its encryptButton when invoked.
 */
package app.ui.plugin

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class BlinkAction(private val owner: EncryptingPluginView) : Function0<Unit> {
    override fun invoke() {
        // Alpha goes from 1 to 0 over 500 ms, and REVERSE with INFINITE repeats fades it back in,
        // so each out-and-in cycle lasts 1 s.
        val alphaAnim = AlphaAnimation(1.0f, 0.0f).apply {
            interpolator = AccelerateInterpolator()
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        owner.blingView.startAnimation(alphaAnim)
        owner.encryptButton.visibility = View.VISIBLE
    }
}
