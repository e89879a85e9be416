/*
 * Declares two nextInt methods; the Default companion, itself a Serializable Random, forwards both
 * to kotlin.random.Random, so Random can be used directly as an instance.
 */
package pc

import java.io.Serializable

/**
 * 一个生成随机数字的流。
 */
public abstract class Random {

    /**
     * 返回32位随机整数.
     */
    public abstract fun nextInt(): Int

    /**
     * 返回由 [until] 限定的随机整数。
     */
    public abstract fun nextInt(until: Int): Int
    companion object Default : Random(), Serializable {
        private val defaultRandom = kotlin.random.Random
        override fun nextInt(): Int = defaultRandom.nextInt()
        override fun nextInt(until: Int): Int = defaultRandom.nextInt(until)
    }
}
