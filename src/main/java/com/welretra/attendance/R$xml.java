/*
 * Holds the prefs_settings XML resource ID as a compile-time constant.
 */
package com.welretra.attendance;

public final class R$xml {
    public static final int prefs_settings = 2132082689;

    private R$xml() {
    }
}
