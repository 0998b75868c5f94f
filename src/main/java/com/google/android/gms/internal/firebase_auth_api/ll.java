package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/**
 * Takes one response on behalf of nl and passes either the result or the failure on to callback.
 */
final class ll implements hn {
    final fm callback;
    final nl parent;

    ll(nl parent, fm callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        // A response of any type other than SignInResponse throws ClassCastException here.
        SignInResponse signInResponse = (SignInResponse) response;
        // When isComplete() is false, control goes back to nl.k along with this listener, and
        // callback is not told anything yet.
        if (!signInResponse.isComplete()) {
            nl.k(this.parent, signInResponse, this.callback, this);
            return;
        }
        this.callback.b(new uk(signInResponse.getIdToken(), signInResponse.getRefreshToken(),
                signInResponse.getExpiresInSeconds()));
    }

    @Override
    public final void d(String error) {
        // The error string becomes a Status before it reaches callback.d.
        Status status = AuthErrors.toStatus(error);
        this.callback.d(status);
    }
}
