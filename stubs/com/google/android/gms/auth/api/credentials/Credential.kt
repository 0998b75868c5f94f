// Stand-in for Google Play services' Credential (play-services-auth is not served by the
// registry): a stored login. A null accountType means a password login.
package com.google.android.gms.auth.api.credentials

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Credential(
    val id: String,
    val password: String?,
    val name: String?,
    val accountType: String?,
    val profilePictureUri: Uri?
) : Parcelable {

    class Builder(private val id: String) {
        private var password: String? = null
        private var name: String? = null
        private var accountType: String? = null
        private var profilePictureUri: Uri? = null

        fun setPassword(password: String?): Builder = apply { this.password = password }

        fun setName(name: String?): Builder = apply { this.name = name }

        fun setAccountType(accountType: String?): Builder = apply { this.accountType = accountType }

        fun setProfilePictureUri(profilePictureUri: Uri?): Builder = apply { this.profilePictureUri = profilePictureUri }

        fun build(): Credential = Credential(id, password, name, accountType, profilePictureUri)
    }

    companion object {
        /** The intent extra that carries a chosen credential. */
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"
    }
}
