/*
 * Holds layout resource ids as inlined int constants in name order, with rising values that skip
 * numbers between groups, for example between the two activity_ layouts.
 */
package com.welretra.android;

public final class R$layout {
  public static final int activity_login = 2131558428;

  public static final int activity_splash = 2131558432;

  /**
   * The five cs_ layouts have consecutive ids, and so do the seven fragment_ layouts that follow.
   */
  public static final int cs_fragment_unit_picker = 2131558436;

  public static final int cs_list_item_create_unit = 2131558437;

  public static final int cs_list_item_no_units = 2131558438;

  public static final int cs_list_item_rating_prompt = 2131558439;

  public static final int cs_list_item_unit = 2131558440;

  public static final int fragment_login_email_field = 2131558461;

  public static final int fragment_login_main = 2131558462;

  public static final int fragment_login_password_field = 2131558463;

  public static final int fragment_magic_link_confirmation = 2131558464;

  public static final int fragment_magic_link_option = 2131558465;

  public static final int fragment_picker = 2131558466;

  public static final int fragment_picker_dialog = 2131558467;

  public static final int list_item_changelog = 2131558469;

  public static final int list_item_picker = 2131558474;

  private R$layout() {
  }
}
