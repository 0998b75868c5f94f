// Stand-in for Firebase Auth's internal callback fm (firebase-auth is not served by the
// registry), with only what ll.java uses: it is told the tokens of a finished sign-in, or a failure.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

interface fm {
    void b(uk tokens);

    void d(Status failure);
}
