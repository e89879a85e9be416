/*
 * Picks random ints: randomBetween(10, 3) is 3 + nextInt(8), any of 3 to 10.
 */
package util

import java.util.Random

/** Random figures for the panels' filler rows. */
object RandomUtil {
    private val random = Random()

    /** A number from min to max, both included; callers pass the larger bound first. */
    fun randomBetween(max: Int, min: Int): Int = min + random.nextInt(max - min + 1)
}
