/*
 * Holds string resource ids, each a compile-time int constant that Java copies into the classes
 * using it, so a changed value reaches them only on recompilation. Entries are sorted by name with
 * rising values; the text of each string lives in the resource it names, not here.
 */
package com.welretra.android;

public final class R$string {
  /**
   * These four app and API entries are ordinary string resources too, so only their id is fixed in
   * this class.
   */
  public static final int api_base_url = 2131886108;

  public static final int app_label_identifier = 2131886111;

  public static final int app_label_name = 2131886112;

  public static final int app_shared_user_id = 2131886115;

  /**
   * Every id from cs_app_action_ok through cs_unit_picker_label_unit_title is consecutive,
   * 2131886150 to 2131886210, so the 61 cs_ strings form one unbroken block.
   */
  public static final int cs_app_action_ok = 2131886150;

  public static final int cs_app_action_open_share = 2131886151;

  public static final int cs_app_error_generic_network_issue = 2131886152;

  public static final int cs_app_error_no_email_app = 2131886153;

  public static final int cs_app_label_downloading_notification = 2131886154;

  public static final int cs_changelog_label_change = 2131886155;

  public static final int cs_changelog_label_name = 2131886156;

  public static final int cs_changelog_label_title = 2131886157;

  /**
   * Within a prefix such as cs_login_, names sort as action_, error_, hint_ and then label_; an
   * entry's position says nothing about how the string is used.
   */
  public static final int cs_login_action_auth_token = 2131886158;

  public static final int cs_login_action_forgot_password = 2131886159;

  public static final int cs_login_action_log_in = 2131886160;

  public static final int cs_login_action_log_in_with_email = 2131886161;

  public static final int cs_login_action_log_in_with_google = 2131886162;

  public static final int cs_login_action_no_chalk_account = 2131886163;

  public static final int cs_login_action_open_mail_app = 2131886164;

  public static final int cs_login_action_send_magic_link = 2131886165;

  public static final int cs_login_action_sign_up = 2131886166;

  public static final int cs_login_action_type_password = 2131886167;

  public static final int cs_login_error_google_error = 2131886168;

  public static final int cs_login_error_invalid_email = 2131886169;

  public static final int cs_login_error_invalid_role = 2131886170;

  public static final int cs_login_error_no_email_app = 2131886171;

  public static final int cs_login_error_not_setup = 2131886172;

  public static final int cs_login_error_smart_lock_delete_failed = 2131886173;

  public static final int cs_login_error_smart_lock_outdated = 2131886174;

  public static final int cs_login_hint_email = 2131886175;

  public static final int cs_login_hint_password = 2131886176;

  public static final int cs_login_label_app_logo = 2131886177;

  public static final int cs_login_label_choose_email_app = 2131886178;

  public static final int cs_login_label_email_description = 2131886179;

  public static final int cs_login_label_logging_in = 2131886180;

  public static final int cs_login_label_magic_link_option_description = 2131886181;

  public static final int cs_login_label_magic_link_option_title = 2131886182;

  public static final int cs_login_label_magic_link_sending = 2131886183;

  public static final int cs_login_label_magic_link_sent = 2131886184;

  public static final int cs_login_label_no_chalk_account_description = 2131886185;

  public static final int cs_login_label_password_description = 2131886186;

  public static final int cs_rating_prompt_action_later = 2131886187;

  public static final int cs_rating_prompt_action_no_thanks = 2131886188;

  public static final int cs_rating_prompt_action_not_really = 2131886189;

  public static final int cs_rating_prompt_action_yes = 2131886190;

  public static final int cs_rating_prompt_label_feedback = 2131886191;

  public static final int cs_rating_prompt_label_initial_question = 2131886192;

  public static final int cs_rating_prompt_label_rate = 2131886193;

  /**
   * The splash group holds thirteen ids, 2131886194 to 2131886206: four actions, four errors and
   * five labels, followed by the four unit picker ids.
   */
  public static final int cs_splash_action_later = 2131886194;

  public static final int cs_splash_action_quit = 2131886195;

  public static final int cs_splash_action_try_again = 2131886196;

  public static final int cs_splash_action_update = 2131886197;

  public static final int cs_splash_error_login_failed = 2131886198;

  public static final int cs_splash_error_login_failed_message = 2131886199;

  public static final int cs_splash_error_no_network = 2131886200;

  public static final int cs_splash_error_no_play_services = 2131886201;

  public static final int cs_splash_label_no_network = 2131886202;

  public static final int cs_splash_label_powered_by = 2131886203;

  public static final int cs_splash_label_required_update_available_description = 2131886204;

  public static final int cs_splash_label_update_available = 2131886205;

  public static final int cs_splash_label_update_available_description = 2131886206;

  public static final int cs_unit_picker_label_add_unit = 2131886207;

  public static final int cs_unit_picker_label_no_units = 2131886208;

  public static final int cs_unit_picker_label_unit_check_description = 2131886209;

  public static final int cs_unit_picker_label_unit_title = 2131886210;

  /**
   * The private constructor stops instances from being created.
   */
  private R$string() {
  }
}
