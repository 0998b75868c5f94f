/*
 * Pairs a value with a Duration.
 */
package app.timing

import kotlin.time.Duration

data class TimedValue<T>(val value: T, val duration: Duration)
