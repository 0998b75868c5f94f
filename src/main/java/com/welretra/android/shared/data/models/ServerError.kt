package com.welretra.android.shared.data.models

/**
 * The body of a failed reply, e.g. {"error": "Invalid password"}.
 */
data class ServerError(val error: String = "")
