// Stand-in for Google Play services' IdentityProviders (play-services-auth is not served by the
// registry): the account type of a credential for a Google account.
package com.google.android.gms.auth.api.credentials

object IdentityProviders {
    const val GOOGLE = "https://accounts.google.com"
}
