// Stand-in for Google Play services' CredentialRequest (play-services-auth is not served by the
// registry): which stored credentials a request accepts.
package com.google.android.gms.auth.api.credentials

class CredentialRequest private constructor(
    val isPasswordLoginSupported: Boolean,
    val accountTypes: List<String>
) {

    fun accepts(credential: Credential): Boolean = credential.accountType
        ?.let { it in accountTypes }
        ?: isPasswordLoginSupported

    class Builder {
        private var passwordLoginSupported = false
        private var accountTypes = emptyList<String>()

        fun setPasswordLoginSupported(supported: Boolean): Builder = apply { passwordLoginSupported = supported }

        fun setAccountTypes(vararg accountTypes: String): Builder = apply { this.accountTypes = accountTypes.toList() }

        fun build(): CredentialRequest = CredentialRequest(passwordLoginSupported, accountTypes)
    }
}
