/*
 * Retrofit endpoints that save one attendance record, creating it by POST or changing it by PATCH.
 */
package com.welretra.attendance.data.network

import com.welretra.attendance.data.models.Attendance
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface AttendanceApi {
    /**
     * The leading slash resolves this path from the host root, ignoring any path part of the base
     * URL.
     */
    @POST("/attendance/attendance.json")
    fun create(@Body attendance: Attendance): Observable<Response<Attendance>>

    @PATCH("/attendance/attendance/{id}.json")
    fun update(@Path("id") id: Long, @Body attendance: Attendance): Observable<Response<Attendance>>
}
