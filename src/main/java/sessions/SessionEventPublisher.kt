package sessions

import app.billing.console.MiscHelpers
import app.dialog.GenericWrapper

class SessionEventPublisher(
    private val transport: da.b_2<s4.g_2>,
) : SessionEventSink {

    /**
     * transport.get() is called on each publish rather than kept in a field.
     */
    override fun publish(sessionEvent: SessionEvent) {
        transport.get()
            .a("FIREBASE_APPQUALITY_SESSION", s4.b_2("json"), GenericWrapper(this))
            .a(s4.a_2(sessionEvent, s4.d_2.DEFAULT), MiscHelpers())
    }
}
