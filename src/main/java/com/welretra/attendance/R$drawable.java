/*
 * Drawable resource IDs, one per name, with values rising in the same order as the names. The
 * private constructor keeps the class from being instantiated.
 */
package com.welretra.attendance;

public final class R$drawable {
    public static final int app_icon = 2131230809;
    /**
     * The two avd_check_x constants take consecutive IDs, 2131230810 and 2131230811, in the order
     * of their check_to_x and x_to_check names.
     */
    public static final int avd_check_x_check_to_x = 2131230810;
    public static final int avd_check_x_x_to_check = 2131230811;
    public static final int background_color_bar = 2131230814;
    public static final int ic_absent_red = 2131230861;
    public static final int ic_chat = 2131230863;
    public static final int ic_check = 2131230865;
    public static final int ic_launcher_foreground = 2131230868;
    public static final int ic_layer_list_no_schedule = 2131230869;
    public static final int ic_no_schedule = 2131230879;
    public static final int ic_no_students = 2131230880;
    public static final int ic_present = 2131230882;
    public static final int ic_settings = 2131230883;
    public static final int ic_state_list_absent_red = 2131230884;
    public static final int ic_support = 2131230885;
    public static final int ic_x = 2131230886;
    /**
     * state_list_present_absent sorts last by name and so holds the highest value in this class.
     */
    public static final int state_list_present_absent = 2131230937;

    private R$drawable() {
    }
}
