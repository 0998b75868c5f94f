// Stand-in for Firebase Auth's internal token response uk (firebase-auth is not served by the
// registry), with only what ll.java uses: the tokens of a finished sign-in.
package com.google.android.gms.internal.firebase_auth_api;

final class uk {
    final String idToken;
    final String refreshToken;
    final Long expiresInSeconds;

    uk(String idToken, String refreshToken, Long expiresInSeconds) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresInSeconds = expiresInSeconds;
    }
}
