// Stand-in for Google Play services' GoogleSignInOptions (play-services-auth is not served by the
// registry): what a sign-in asks for. Only accountName changes an answer: silent sign-in gives
// only that account.
package com.google.android.gms.auth.api.signin

data class GoogleSignInOptions(
    val requestsEmail: Boolean = false,
    val requestsProfile: Boolean = false,
    val serverClientId: String? = null,
    val accountName: String? = null
) {

    class Builder(private var options: GoogleSignInOptions) {
        fun requestEmail(): Builder = apply { options = options.copy(requestsEmail = true) }

        fun requestProfile(): Builder = apply { options = options.copy(requestsProfile = true) }

        fun requestServerAuthCode(serverClientId: String): Builder =
            apply { options = options.copy(serverClientId = serverClientId) }

        fun setAccountName(accountName: String?): Builder = apply { options = options.copy(accountName = accountName) }

        fun build(): GoogleSignInOptions = options
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}
