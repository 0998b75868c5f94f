// Stand-in for Firebase Auth's internal response listener hn (firebase-auth is not served by the
// registry), with only what ll.java uses: a listener gets either a response or an error string.
package com.google.android.gms.internal.firebase_auth_api;

interface hn {
    void a(Object response);

    void d(String error);
}
