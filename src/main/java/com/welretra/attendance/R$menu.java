/*
 * Menu resource IDs as compile-time constants, with values rising in name order.
 */
package com.welretra.attendance;

public final class R$menu {
    public static final int activity_main_drawer = 2131623936;
    public static final int menu_daily_attendance = 2131623938;
    public static final int menu_profile = 2131623939;

    private R$menu() {
    }
}
