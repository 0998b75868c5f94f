// Stand-in for Firebase Auth's internal request runner nl (firebase-auth is not served by the
// registry), with only what ll.java uses: k hands a sign-in that needs a further step back to its
// runner, which carries on in continueSignIn (nothing further here; a test may override it).
package com.google.android.gms.internal.firebase_auth_api;

class nl {
    static void k(nl runner, SignInResponse response, fm callback, hn listener) {
        runner.continueSignIn(response, callback, listener);
    }

    void continueSignIn(SignInResponse response, fm callback, hn listener) {
    }
}
