/*
 * Runs after a location reveal. It starts the icon blink, types two lines of text, starts the
 * ripple pulse and then starts the owner's repeating tick.
 */
package app.monitor

import aris.hacker.launcher.view.RipplePulseRelativeLayout
import aris.hacker.launcher.view.TypewriterTextView
import hacker.launcher.R

class AgentInfoReveal(
    val owner: LocationRevealView,
    val agentName: String
) : () -> Unit {
    override fun invoke() {
        owner.startIconBlink()
        with(owner.rootView) {
            findViewById<TypewriterTextView>(R.id.agent_name_tv).startTyping(agentName, TypingCallback)
            findViewById<TypewriterTextView>(R.id.agent_located_tv)
                .startTyping(owner.context.getString(R.string.agent_located), TypingCallback)
            findViewById<RipplePulseRelativeLayout>(R.id.ripple).apply {
                // The ripple's duration is copied to the owner, so the tick task reposts itself at
                // the same interval.
                owner.pulseDuration = pulseDuration
                addOnAttachStateChangeListener(AttachStateListener())
                startPulse()
            }
        }
        owner.handler?.post(owner.tickTask)
    }


}
