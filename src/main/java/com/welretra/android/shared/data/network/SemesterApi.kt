/*
 * Retrofit call for the semester list, wrapped in Response so HTTP failures arrive as values.
 */
package com.welretra.android.shared.data.network

import com.welretra.android.shared.data.models.Semester
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET

interface SemesterApi {
    @GET("/api/semesters.json")
    fun index(): Observable<Response<List<Semester>>>
}
