/*
 * Adapts Retrofit response streams into Option streams, then splits those into errors, values or
 * completion signals. toDataResults is the entry point, and the other operators consume its Option
 * output. They pass Error and None through untouched, and only Some carries data on to mappers.
 */
package app.extensions

import com.welretra.android.shared.ChalkBaseApplication
import app.session.Option
import com.welretra.android.shared.data.models.ServerError
import com.welretra.android.shared.util.ServerErrorException
import com.welretra.android.shared.util.UnknownNetworkErrorException
import com.welretra.android.shared.util.UserErrorException
import io.reactivex.Observable
import retrofit2.Response

/**
 * Observable<Option<R>> -> Observable<Throwable>
 */
fun <R> Observable<Option<R>>.throwablesOf(): Observable<Throwable> =
        this
                .filter { it is Option.Error }
                .map { (it as Option.Error).throwable }


/**
 * Observable<Option<T>> -> Observable<Option<R>>
 */
fun <T, R> Observable<Option<T>>.mapResults(
        mapper: (T) -> Option<R>): Observable<Option<R>> =
        this.map { option ->
            when (option) {
                is Option.Some -> mapper(option.value)
                is Option.Error, is Option.None -> option
            }
        }


/**
 * Observable<Response<R>> -> Observable<Option<R>>
 */
fun <R, T : Response<R>> Observable<T>.toDataResults(): Observable<Option<R>> =
    this
        .map { response ->
            when {
                // A 2xx code with a null body, such as 204, becomes Option.None rather than an
                // error.
                response.isSuccessful -> {
                    val body = response.body()
                    if (body == null) {
                        Option.None
                    } else {
                        Option.Some(body)
                    }
                }
                else -> {
                    // The fallback message keeps the HTTP code, e.g. "An unknown error occurred
                    // (502)", when there is no body or it has no parseable error field.
                    var error = "An unknown error occurred (${response.code()})"
                    if (response.errorBody() != null) {
                        try {
                            // Reads the error body as JSON into ServerError; any read or parse
                            // failure keeps the fallback message.
                            error = ChalkBaseApplication.instance().gson().fromJson(response.errorBody()!!.string(), ServerError::class.java).error
                        } catch (e: Exception) {
                        }
                    }

                    when {
                        // This is checked before the 4xx branch so 404 counts as a server error.
                        // Other codes from 400 to 499 fall to UserErrorException.
                        response.code() >= 500 || response.code() == 404 -> Option.Error(ServerErrorException(error))  // Server errors and 404s
                        // Any unsuccessful code below 400, such as a 3xx, falls through to the
                        // final UnknownNetworkErrorException branch.
                        response.code() >= 400 -> Option.Error(UserErrorException(error))
                        else -> Option.Error(UnknownNetworkErrorException(error))
                    }
                }
            }
        }
            // Handle error.
            .onErrorReturn { error -> Option.Error(error) }
            as Observable<Option<R>>


/**
 * Observable<Option<R>> -> Observable<Option.None>
 */
fun <R> Observable<Option<R>>.noneResults(): Observable<Option.None> =
        this
            .filter {
                // Errors are dropped, and both Some and None become None, giving one signal per
                // non-error result.
                when (it) {
                    is Option.Error -> false
                    else -> true
                }
            }
            .map { Option.None }


/**
 * Observable<Option<R>> -> Observable<R>
 */
fun <R> Observable<Option<R>>.dataValues(): Observable<R> =
        this
            .filter { it is Option.Some }
            .map { (it as Option.Some).value }


/**
 * Observable<Option<T>> -> Observable<Option<R>>
 */
fun <T, R> Observable<Option<T>>.switchMapResults(mapper: (T) -> Observable<Option<R>>): Observable<Option<R>> =
        this.switchMap { option ->
            when (option) {
                is Option.Some -> {
                    // switchMap drops the previous inner observable when a new option arrives, so
                    // only the stream mapped from the latest Some keeps emitting.
                    mapper(option.value)
                }
                is Option.Error, is Option.None -> {
                    // Error and None are re-emitted as one-item streams so downstream still
                    // receives them.
                    Observable.just(option)
                }
            }
        }
