/*
 * String resource IDs grouped by name prefix, such as app_, day_, drawer_, period_ and settings_,
 * alongside keys like google_app_id and project_id. Each value is an int that names a resource,
 * not the text itself, and values rise in the same order as the names. Because they are
 * compile-time constants, they are copied into callers, so a changed value reaches only recompiled
 * code.
 */
package com.welretra.attendance;

public final class R$string {
    public static final int app_action_cancel = 2131886109;
    public static final int app_asset_statements = 2131886110;
    public static final int app_label_identifier = 2131886111;
    public static final int app_label_name = 2131886112;
    public static final int app_label_oops = 2131886113;
    /**
     * The value 2131886114, skipped just before this one, is the value that
     * com.welretra.android.glidemodule.R$string assigns to app_name.
     */
    public static final int app_shared_user_id = 2131886115;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886129;
    /**
     * The five day_ constants run from 2131886211 to 2131886215 in name order, one apart each.
     */
    public static final int day_error_no_semester = 2131886211;
    public static final int day_label_mr_chalk_description = 2131886212;
    public static final int day_label_no_classes = 2131886213;
    public static final int day_label_non_teaching = 2131886214;
    public static final int day_label_section_times = 2131886215;
    public static final int default_web_client_id = 2131886218;
    /**
     * The drawer_ names fill 2131886219 to 2131886225 without gaps, seven constants for seven
     * values; drawer_label_help comes last because 'l' sorts after 'a'.
     */
    public static final int drawer_action_attendance = 2131886219;
    public static final int drawer_action_close = 2131886220;
    public static final int drawer_action_log_out = 2131886221;
    public static final int drawer_action_open = 2131886222;
    public static final int drawer_action_settings = 2131886223;
    public static final int drawer_action_support = 2131886224;
    public static final int drawer_label_help = 2131886225;
    public static final int firebase_database_url = 2131886235;
    public static final int gcm_defaultSenderId = 2131886236;
    /**
     * google_api_key and the keys around it are only IDs. The key text is not held here and is
     * obtained by resolving the ID.
     */
    public static final int google_api_key = 2131886237;
    public static final int google_app_id = 2131886238;
    public static final int google_crash_reporting_api_key = 2131886239;
    public static final int google_storage_bucket = 2131886240;
    /**
     * The period_ names take twenty consecutive values, 2131886372 through 2131886391, one per
     * constant.
     */
    public static final int period_action_choose_reason = 2131886372;
    public static final int period_hint_reason_max_length = 2131886373;
    public static final int period_label_absence_reason_late = 2131886374;
    public static final int period_label_absence_reason_other = 2131886375;
    public static final int period_label_absence_reason_remove = 2131886376;
    public static final int period_label_absence_reason_sick = 2131886377;
    public static final int period_label_absence_reason_vacation = 2131886378;
    public static final int period_label_absent = 2131886379;
    public static final int period_label_all_present = 2131886380;
    public static final int period_label_date_rotation = 2131886381;
    public static final int period_label_enter_reason = 2131886382;
    public static final int period_label_name = 2131886383;
    public static final int period_label_no_students = 2131886384;
    public static final int period_label_present = 2131886385;
    public static final int period_label_student_late = 2131886386;
    public static final int period_label_student_other_reason = 2131886387;
    public static final int period_label_student_remove_reason = 2131886388;
    public static final int period_label_student_sick = 2131886389;
    public static final int period_label_student_vacation = 2131886390;
    public static final int period_label_times = 2131886391;
    public static final int project_id = 2131886393;
    public static final int settings_key_smart_attendance = 2131886398;
    public static final int settings_key_student_sort_order = 2131886399;
    /**
     * settings_key_student_sort_order_default follows settings_key_student_sort_order because it
     * extends that name, so it gets 2131886400 after 2131886399.
     */
    public static final int settings_key_student_sort_order_default = 2131886400;
    public static final int settings_key_update = 2131886401;
    public static final int settings_label_name = 2131886402;
    public static final int settings_label_privacy_title = 2131886403;
    public static final int settings_label_section_about = 2131886404;
    public static final int settings_label_smart_attendance = 2131886405;
    public static final int settings_label_smart_attendance_description = 2131886406;
    public static final int settings_label_student_sort_order = 2131886407;
    public static final int settings_label_terms_title = 2131886408;
    public static final int settings_label_update_description = 2131886409;
    public static final int settings_label_update_title = 2131886410;

    /**
     * The private constructor blocks instantiation, so only the static fields are for use.
     */
    private R$string() {
    }
}
