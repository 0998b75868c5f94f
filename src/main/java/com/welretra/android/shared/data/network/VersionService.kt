/*
 * Fetches the published versions of one app, named by the app query; HTTP failures arrive as
 * errors.
 */
package com.welretra.android.shared.data.network

import com.welretra.android.shared.data.models.VersionInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionService {
    @GET("/api/versions.json")
    fun getVersions(@Query("app") app: String): Observable<VersionInfo>
}
