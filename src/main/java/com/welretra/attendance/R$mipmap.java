/*
 * Holds the ic_launcher and ic_launcher_round resource IDs at consecutive values.
 */
package com.welretra.attendance;

public final class R$mipmap {
    public static final int ic_launcher = 2131689472;
    public static final int ic_launcher_round = 2131689473;

    private R$mipmap() {
    }
}
