/*
 * Exception subtype carrying only a message, so callers can catch this case separately.
 */
package com.welretra.android.shared.util

class ServerErrorException (message: String): Exception(message)
