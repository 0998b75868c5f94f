// Stand-in for Google Play services' GoogleSignInApi (play-services-auth is not served by the
// registry): sign-in answers with GoogleSignInStandIn.account, or fails with SIGN_IN_REQUIRED
// when there is none ("no account").
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.auth.api.GoogleSignInStandIn
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status

class GoogleSignInApi internal constructor() {

    /** The intent of the sign-in screen; its result goes to getSignInResultFromIntent. */
    fun getSignInIntent(client: GoogleApiClient): Intent =
        Intent(SIGN_IN_ACTION).setPackage(client.context.packageName)

    fun getSignInResultFromIntent(data: Intent): GoogleSignInResult? = signIn(null)

    /** Signs in without a screen, only as options' accountName when that is set. */
    fun silentSignIn(client: GoogleApiClient): PendingResult<GoogleSignInResult> =
        PendingResult(signIn(client.signInOptions?.accountName))

    private fun signIn(accountName: String?): GoogleSignInResult {
        val account = GoogleSignInStandIn.account?.takeIf { accountName == null || it.email == accountName }
        return if (account != null) {
            GoogleSignInResult(account, Status(CommonStatusCodes.SUCCESS))
        } else {
            GoogleSignInResult(null, Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No Google account"))
        }
    }

    private companion object {
        const val SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}
