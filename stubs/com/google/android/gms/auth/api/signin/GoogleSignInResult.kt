// Stand-in for Google Play services' GoogleSignInResult (play-services-auth is not served by the
// registry): the outcome of a sign-in, with the account when it succeeded.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Status

class GoogleSignInResult(val signInAccount: GoogleSignInAccount?, val status: Status) {

    val isSuccess: Boolean get() = status.isSuccess
}
