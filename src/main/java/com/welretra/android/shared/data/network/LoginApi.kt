/*
 * Retrofit service for signing in. Password, saved-token and Google-code logins each post to their
 * own endpoint and answer with the session wrapped in a Response, so callers can read the status
 * and error body instead of receiving an error for a failed reply.
 */
package com.welretra.android.shared.data.network

import com.welretra.android.shared.data.models.SessionInfo
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {
    /**
     * Sent as the JSON body; siteToken may be null.
     */
    data class LoginRequest(val email: String, val password: String, val app: String, val siteToken: String?)

    @POST("/api/login.json")
    fun login(@Body request: LoginRequest): Observable<Response<SessionInfo>>

    @FormUrlEncoded
    @POST("/api/login/token.json")
    fun login(@Field("app") app: String, @Field("auth_token") authToken: String): Observable<Response<SessionInfo>>

    @FormUrlEncoded
    @POST("/api/login/google.json")
    fun loginWithGoogle(@Field("code") authCode: String, @Field("redirect_uri") redirectUri: String): Observable<Response<SessionInfo>>

    /**
     * Same endpoint as the two-argument form, with site_token added to the form fields.
     */
    @FormUrlEncoded
    @POST("/api/login/google.json")
    fun loginWithGoogle(
        @Field("code") authCode: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("site_token") siteToken: String
    ): Observable<Response<SessionInfo>>

    /**
     * Asks the server to mail a sign-in link to email.
     */
    @FormUrlEncoded
    @POST("/api/login/email.json")
    fun requestLoginEmail(@Field("email") email: String): Observable<Response<Unit>>
}
