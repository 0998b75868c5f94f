/*
 * Holds dimension resource ids as inlined int constants in name order. Related names take
 * consecutive ids, such as the two app_modal entries, the two bottom_sheet entries, the six
 * cs_rating_prompt entries and the two login entries.
 */
package com.welretra.android;

public final class R$dimen {
  public static final int app_modal_height = 2131165266;

  public static final int app_modal_width = 2131165267;

  public static final int bottom_sheet_corner_radius = 2131165269;

  public static final int bottom_sheet_top_padding = 2131165270;

  public static final int cs_rating_prompt_corner_radius = 2131165311;

  public static final int cs_rating_prompt_margin_bottom = 2131165312;

  public static final int cs_rating_prompt_margin_end = 2131165313;

  public static final int cs_rating_prompt_margin_start = 2131165314;

  public static final int cs_rating_prompt_margin_top = 2131165315;

  public static final int cs_rating_prompt_width = 2131165316;

  public static final int login_activity_size = 2131165382;

  public static final int login_field_padding = 2131165383;

  private R$dimen() {
  }
}
