// Stand-in for Google Play services' CredentialsApi (Smart Lock; play-services-auth is not served
// by the registry): the only stored credential is GoogleSignInStandIn.storedCredential, which a
// test gives; without it a request answers SIGN_IN_REQUIRED ("no account"). There is no account
// to save a credential to, so saving answers CANCELED, as if the save prompt were dismissed.
package com.google.android.gms.auth.api.credentials

import com.google.android.gms.auth.api.GoogleSignInStandIn
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status

class CredentialsApi internal constructor() {

    fun request(client: GoogleApiClient, request: CredentialRequest): PendingResult<CredentialRequestResult> {
        val credential = GoogleSignInStandIn.storedCredential?.takeIf(request::accepts)
        val status = if (credential != null) {
            Status(CommonStatusCodes.SUCCESS)
        } else {
            Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No stored credential")
        }
        return PendingResult(CredentialRequestResult(status, credential))
    }

    fun save(client: GoogleApiClient, credential: Credential): PendingResult<Status> =
        PendingResult(Status(CommonStatusCodes.CANCELED, "No account to save the credential to"))

    /** Deletes the stored credential if it is this one; any other is an error. */
    fun delete(client: GoogleApiClient, credential: Credential): PendingResult<Status> =
        if (GoogleSignInStandIn.storedCredential == credential) {
            GoogleSignInStandIn.storedCredential = null
            PendingResult(Status(CommonStatusCodes.SUCCESS))
        } else {
            PendingResult(Status(CommonStatusCodes.ERROR, "No such stored credential"))
        }

    /** Nothing signs in automatically here, so there is nothing to turn off. */
    fun disableAutoSignIn(client: GoogleApiClient): PendingResult<Status> =
        PendingResult(Status(CommonStatusCodes.SUCCESS))
}
