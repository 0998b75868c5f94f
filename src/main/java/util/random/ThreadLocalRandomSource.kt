/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread uses its own generator.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomSource

class ThreadLocalRandomSource() : RandomSource() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
