package pc

import java.util.Random

class FallbackThreadLocalRandom : AbstractPlatformRandom() {

    val implStorage = ImplStorage()

    override fun getImpl(): Random = implStorage.get()

    /**
     * Each thread lazily gets its own java.util.Random, so no instance is shared between threads.
     */
    class ImplStorage : ThreadLocal<Random>() {
        override fun initialValue() = Random()
    }
}
