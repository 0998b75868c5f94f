package random

import java.util.Random

/**
 * A source of the platform Random to draw from.
 */
abstract class RandomSource {
    abstract fun random(): Random
}
