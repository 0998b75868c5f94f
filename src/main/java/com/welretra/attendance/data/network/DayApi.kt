/*
 * Retrofit endpoint that loads one day's attendance by date.
 */
package com.welretra.attendance.data.network

import com.welretra.attendance.data.models.Day
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DayApi {
    /**
     * encoded = true puts the date into the path without URL-encoding it.
     */
    @GET("/attendance/day/{date}.json")
    fun loadDay(@Path(value = "date", encoded = true) date: String): Observable<retrofit2.Response<Day>>
}
