/*
 * Retrofit endpoints that read and replace the attendance settings, with the settings key fixed in
 * both query strings.
 */
package com.welretra.attendance.data.network

import com.welretra.android.shared.data.models.AttendanceSettings
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface AttendanceSettingsApi {
    /**
     * Without a leading slash, this path is resolved relative to the base URL's path.
     */
    @GET("chalk/settings.json?key=attendance")
    fun show(): Observable<Response<AttendanceSettings>>

    @PATCH("chalk/settings.json?key=attendance")
    fun update(@Body attendanceSettings: AttendanceSettings): Observable<Response<AttendanceSettings>>
}
