// Stand-in for Firebase Auth's internal sign-in response (firebase-auth is not served by the
// registry; ll.java named it by the shrunk d_2), with only what ll.java uses: the tokens, and
// whether the sign-in is complete or needs a further step from nl.
package com.google.android.gms.internal.firebase_auth_api;

class SignInResponse {
    private final boolean complete;
    private final String idToken;
    private final String refreshToken;
    private final Long expiresInSeconds;

    SignInResponse(boolean complete, String idToken, String refreshToken, Long expiresInSeconds) {
        this.complete = complete;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresInSeconds = expiresInSeconds;
    }

    boolean isComplete() {
        return complete;
    }

    String getIdToken() {
        return idToken;
    }

    String getRefreshToken() {
        return refreshToken;
    }

    Long getExpiresInSeconds() {
        return expiresInSeconds;
    }
}
