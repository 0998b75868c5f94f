/*
 * Models a JSON body holding a single error string, which has no default and so must be present.
 */
package com.welretra.android.shared.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserErrorResponse(
    val error: String,
)
