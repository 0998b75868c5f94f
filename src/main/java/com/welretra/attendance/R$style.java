/*
 * AppTheme and its three AppTheme_ variants hold consecutive IDs starting at 2131951624, while
 * mdtp_ActionButton_Text sits far above them.
 */
package com.welretra.attendance;

public final class R$style {
    public static final int AppTheme = 2131951624;
    public static final int AppTheme_Base = 2131951625;
    public static final int AppTheme_Transparent = 2131951626;
    public static final int AppTheme_Widget_AbsenceReason = 2131951627;
    public static final int mdtp_ActionButton_Text = 2131952787;

    private R$style() {
    }
}
