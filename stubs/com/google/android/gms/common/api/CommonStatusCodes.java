// Stand-in for Google Play services' CommonStatusCodes (play-services-base is not served by the
// registry): the status codes the app and the other stand-ins use, with Play services' values.
package com.google.android.gms.common.api;

public final class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int ERROR = 13;
    public static final int CANCELED = 16;

    private CommonStatusCodes() {
    }
}
