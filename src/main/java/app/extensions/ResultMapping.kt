/*
 * Turns each Option emission into a single value of the caller's type.
 */
package app.extensions

import app.session.Option
import io.reactivex.Observable

/**
 * Some and None both count as done; only Error reaches the error callback.
 */
fun <T, R> Observable<Option<T>>.mapResultOrError(
        done: () -> R,
        error: (Throwable) -> R): Observable<R> = map { result ->
    when (result) {
        is Option.Error -> error(result.throwable)
        else -> done()
    }
}

/**
 * Unlike mapResultOrError, this treats None as a failure with the message "No data returned".
 */
fun <T, R> Observable<Option<T>>.mapSomeOrError(
        some: (T) -> R,
        error: (Throwable) -> R): Observable<R> = map { result ->
    when (result) {
        is Option.Error -> error(result.throwable)
        is Option.Some -> some(result.value)
        is Option.None -> error(Throwable("No data returned"))
    }
}
