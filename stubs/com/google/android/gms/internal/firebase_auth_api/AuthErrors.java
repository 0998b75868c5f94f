// Stand-in for Firebase Auth's internal error mapping (firebase-auth is not served by the
// registry; ll.java called it by the shrunk i8.i_2.a): an error string from the server, such as
// "INVALID_PASSWORD" or "TOO_MANY_ATTEMPTS_TRY_LATER : Try again later", becomes a failed Status
// carrying that text.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

final class AuthErrors {
    private AuthErrors() {
    }

    static Status toStatus(String error) {
        return new Status(CommonStatusCodes.ERROR, error);
    }
}
