package state

import bd.t_2
import i8.b_2
import wc.e_2
import wc.g_2
import wc.t1_2
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class PendingResult<R> : e_2(), PairPredicate<R>, t1_2 {

    companion object {
        /**
         * The string must name the property below; renaming state makes newUpdater throw when the
         * companion is first initialized.
         */
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<PendingResult<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                PendingResult::class.java,
                Any::class.java,
                "state"
            )
    }

    @Volatile
    private var state: Any? = null

    override fun test(value: Any?, cancelled: Any?): Boolean {
        return tryAddListener(value) == 0
    }

    // Moves any state except the completed one to the cancelled state.
    override fun c(cause: Throwable?) {
        while (true) {
            val curState = STATE_UPDATER.get(this)
            if (curState === b_2.j) {
                return
            }
            if (STATE_UPDATER.compareAndSet(this, curState, b_2.k_3)) {
                return
            }
        }
    }

    override fun d(segment: t_2<*>?, index: Int) {}

    override fun f(o: Any?): Any? {
        c(o as Throwable?)
        return Unit
    }

    /**
     * Returns 1 when streams was added, 2 for b_2.k_3, and 3 for Closed or b_2.j. Loops while a
     * CAS loses a race or the state is a g_2.
     */
    fun tryAddListener(streams: Any?): Int {
        while (true) {
            val curState = STATE_UPDATER.get(this)
            when (curState) {
                is g_2<*> -> continue

                is PendingResult<*>.Closed -> return 3
                b_2.k_3 -> return 2

                b_2.j -> return 3
                // The first listener turns b_2.i into a one-element list.
                b_2.i -> if (STATE_UPDATER.compareAndSet(this, curState, listOf(streams))) {
                    return 1
                }

                is List<*> -> {
                    // Builds a copy instead of changing the shared list, so readers of curState
                    // keep a stable view. A failed CAS drops the copy and retries.
                    val newList = ArrayList<Any?>(curState.size + 1).also {
                        it.addAll(curState)
                        it.add(streams)
                    }
                    if (STATE_UPDATER.compareAndSet(this, curState, newList))
                        return 1
                }

                else -> error("Unexpected state: $curState")
            }
        }
    }

    inner class Closed()
}
