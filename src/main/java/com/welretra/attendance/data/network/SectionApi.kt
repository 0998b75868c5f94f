/*
 * Retrofit endpoint that loads one section's attendance for a date, sending both as query
 * parameters and emitting the whole HTTP response.
 */
package com.welretra.attendance.data.network

import com.welretra.attendance.data.models.AttendanceSection
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SectionApi {
    @GET("/attendance/day/load_section.json")
    fun loadSection(@Query("section_id") sectionId: Long,
                    @Query("date") date: String): Observable<retrofit2.Response<AttendanceSection>>
}
