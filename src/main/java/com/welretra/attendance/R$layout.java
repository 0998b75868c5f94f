/*
 * Layout resource IDs, one compile-time constant per layout name, with values rising in name
 * order.
 */
package com.welretra.attendance;

public final class R$layout {
    /**
     * Shares its name with R$id.activity_main, but its value here, 2131558429, differs from that
     * one, 2131361865.
     */
    public static final int activity_main = 2131558429;
    public static final int activity_period = 2131558430;
    public static final int activity_settings = 2131558431;
    public static final int dialog_attendance_reason = 2131558457;
    public static final int fragment_daily_attendance = 2131558459;
    public static final int fragment_day = 2131558460;
    /**
     * list_item_no_periods, list_item_no_students and list_item_offday sit at consecutive IDs,
     * 2131558470 to 2131558472.
     */
    public static final int list_item_no_periods = 2131558470;
    public static final int list_item_no_students = 2131558471;
    public static final int list_item_offday = 2131558472;
    public static final int list_item_period = 2131558473;
    public static final int nav_header_main = 2131558539;

    private R$layout() {
    }
}
