// Stand-in for Google Play services' GoogleSignInAccount (play-services-auth is not served by the
// registry): the signed-in Google account, as far as the app reads it.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val email: String?, val serverAuthCode: String?)
