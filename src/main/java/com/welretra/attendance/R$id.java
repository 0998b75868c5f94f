/*
 * ID resource constants, sorted by name, with values rising in the same order. Each name is unique
 * here but may also appear in other resource classes.
 */
package com.welretra.attendance;

public final class R$id {
    public static final int absent = 2131361806;
    /**
     * actionRotation sorts before action_attendance because 'R' comes before '_' in character
     * order, which is why 2131361842 precedes 2131361843.
     */
    public static final int actionRotation = 2131361842;
    public static final int action_attendance = 2131361843;
    public static final int action_settings = 2131361860;
    public static final int action_support = 2131361861;
    /**
     * activity_main also exists in R$layout with a different value, so code must refer to it
     * through the right class.
     */
    public static final int activity_main = 2131361865;
    public static final int avatar = 2131361884;
    public static final int checked = 2131361910;
    public static final int colorBar = 2131361923;
    public static final int container = 2131361929;
    public static final int content = 2131361930;
    public static final int date = 2131361941;
    public static final int drawer = 2131361967;
    public static final int greyBox = 2131362019;
    public static final int logOut = 2131362058;
    public static final int name = 2131362151;
    public static final int navigation = 2131362153;
    public static final int recyclerView = 2131362201;
    public static final int sectionName = 2131362231;
    public static final int sectionTimes = 2131362232;
    public static final int studentsPresent = 2131362270;
    public static final int subjectName = 2131362271;
    public static final int swipeRefresh = 2131362274;
    public static final int times = 2131362311;
    public static final int toolbar = 2131362316;
    public static final int toolbarTitle = 2131362317;
    /**
     * unchecked and checked are separate IDs, 2131362330 and 2131361910, and neither is derived
     * from the other.
     */
    public static final int unchecked = 2131362330;
    public static final int viewPager = 2131362337;

    private R$id() {
    }
}
