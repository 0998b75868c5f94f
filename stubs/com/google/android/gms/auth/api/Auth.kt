// Stand-in for Google Play services' Auth (play-services-auth is not served by the registry): the
// sign-in and credential APIs, answered by GoogleSignInStandIn instead of a Google account.
package com.google.android.gms.auth.api

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Api

object Auth {
    @JvmField
    val CREDENTIALS_API = Api<Any>("Auth.CREDENTIALS_API")

    @JvmField
    val GOOGLE_SIGN_IN_API = Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API")

    @JvmField
    val CredentialsApi = com.google.android.gms.auth.api.credentials.CredentialsApi()

    @JvmField
    val GoogleSignInApi = com.google.android.gms.auth.api.signin.GoogleSignInApi()
}
