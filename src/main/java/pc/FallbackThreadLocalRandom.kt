/*
 * Forwards both nextInt calls to a per-thread java.util.Random that the ThreadLocal creates on
 * each thread's first use.
 */
package pc


class FallbackThreadLocalRandom : Random() {

    val implStorage = ImplStorage()

    fun getImpl(): java.util.Random = implStorage.get()

    override fun nextInt(): Int = getImpl().nextInt()

    override fun nextInt(until: Int): Int = getImpl().nextInt(until)

    class ImplStorage : ThreadLocal<java.util.Random>() {
        override fun initialValue() = java.util.Random()
    }
}
