package hc

import a.a_2
import ic.g_2
import kotlin.coroutines.Continuation

class b_2(
    private val receiver: Any?,
    completion: Continuation<Any?>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>
) : g_2(completion) {

    private var label = 0

    override fun q(result: Any?): Any? {

        // The first resume calls block with this as continuation. The second returns result. Any
        // later resume throws.
        when (label) {
            0 -> {
                label = 1
                a_2.B(result)
                // A suspending block resumes here later with label 1.
                return block(receiver, this)
            }
            1 -> {
                label = 2
                a_2.B(result)
                return result
            }
            else -> error("This coroutine had already completed")
        }
    }
}
