/*
 * A user's profile; all fields but id and avatar may be null.
 */
package com.welretra.android.shared.data.models

data class User(
    val id: Long = 0,
    val institutionId: Long? = null,
    val email: String? = null,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val avatar: String = ""
)
