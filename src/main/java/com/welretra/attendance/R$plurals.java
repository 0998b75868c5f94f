/*
 * Holds the single plurals resource ID as a compile-time int constant.
 */
package com.welretra.attendance;

public final class R$plurals {
    public static final int period_label_num_absent = 2131755028;

    private R$plurals() {
    }
}
