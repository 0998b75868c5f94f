// The test hook of the Google Play services stand-ins (play-services-auth is not served by the
// registry): there is no Google account and no stored credential, so sign-in and credential
// requests answer "no account", until a test gives one here.
package com.google.android.gms.auth.api

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object GoogleSignInStandIn {
    /** The Google account that sign-in answers with; null: sign-in fails. */
    @JvmStatic
    var account: GoogleSignInAccount? = null

    /** The credential stored for the app that a credential request finds; null: none is found. */
    @JvmStatic
    var storedCredential: Credential? = null
}
