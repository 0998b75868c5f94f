/*
 * Holds the app_name string resource ID as a compile-time int constant.
 */
package com.welretra.android.glidemodule;

public final class R$string {
    public static final int app_name = 2131886114;

    private R$string() {
    }
}
