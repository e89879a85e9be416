package hc

import a.a_2
import coroutine.context.f
import kotlin.coroutines.Continuation

class c_2(
    completion: Continuation<Any?>,
    context: f,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : ic.c_2(completion, context) {

    private var label = 0

    override fun q(result: Any?): Any? {

        // Same two-step state machine, but with an explicit context. A third resume throws.
        when (label) {
            0 -> {
                label = 1
                a_2.B(result)
                // Passing this lets a suspended block resume into label 1.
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
