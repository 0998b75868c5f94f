package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

/**
 * Takes one response on behalf of nl and passes either the result or the failure on to callback.
 */
final class ll implements hn {
    final fm callback;
    final nl parent;

    ll(nl nlVar, fm fmVar) {
        this.parent = nlVar;
        this.callback = fmVar;
    }

    @Override
    public final void a(Object response) {
        // A response of any type other than d_2 throws ClassCastException here.
        d_2 d_2Var = (d_2) response;
        // When m() is false, control goes back to nl.k along with this listener, and callback is
        // not told anything yet.
        if (!d_2Var.m()) {
            nl.k(this.parent, d_2Var, this.callback, this);
            return;
        }
        this.callback.b(new uk(d_2Var.g(), d_2Var.l(), d_2Var.b()));
    }

    @Override
    public final void d(String str) {
        // The error string becomes a Status before it reaches callback.d.
        Status status = i8.i_2.a(str);
        this.callback.d(status);
    }
}
