// Stand-in for Google Play services' CredentialRequestResult (play-services-auth is not served by
// the registry): the credential found, if the status is a success.
package com.google.android.gms.auth.api.credentials

import com.google.android.gms.common.api.Status

class CredentialRequestResult(val status: Status, val credential: Credential?)
