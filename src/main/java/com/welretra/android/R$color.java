/*
 * Holds colour resource ids, one int constant per name, sorted by name, with values that rise in
 * the same order but skip numbers, so no id can be derived from a neighbour. Each field is
 * initialized in its declaration, which makes it a compile-time constant that Java copies into
 * every class using it. A changed value therefore reaches those classes only after they are
 * recompiled.
 */
package com.welretra.android;

public final class R$color {
  public static final int alabaster = 2131099675;

  public static final int black = 2131099683;

  /**
   * The blue, cyan, green, indigo, orange, pink and yellow families step from 100 to 500 with
   * consecutive ids inside each family; cool_grey runs to 600.
   */
  public static final int blue_100 = 2131099684;

  public static final int blue_200 = 2131099685;

  public static final int blue_300 = 2131099686;

  public static final int blue_400 = 2131099687;

  public static final int blue_500 = 2131099688;

  public static final int chalk_blue = 2131099711;

  public static final int chalk_cyan = 2131099712;

  public static final int chalk_green = 2131099713;

  public static final int chalk_indigo = 2131099714;

  public static final int chalk_orange = 2131099715;

  public static final int chalk_pink = 2131099716;

  public static final int chalk_yellow = 2131099717;

  public static final int cool_grey_100 = 2131099730;

  public static final int cool_grey_200 = 2131099731;

  public static final int cool_grey_300 = 2131099732;

  public static final int cool_grey_400 = 2131099733;

  public static final int cool_grey_500 = 2131099734;

  public static final int cool_grey_600 = 2131099735;

  public static final int cs_login_button_tint = 2131099736;

  public static final int cyan_100 = 2131099737;

  public static final int cyan_200 = 2131099738;

  public static final int cyan_300 = 2131099739;

  public static final int cyan_400 = 2131099740;

  public static final int cyan_500 = 2131099741;

  public static final int danger_red = 2131099742;

  /**
   * The danger_red, success_green and warning_yellow families each have a base id directly
   * followed by 100 to 300 shades with consecutive ids.
   */
  public static final int danger_red_100 = 2131099743;

  public static final int danger_red_200 = 2131099744;

  public static final int danger_red_300 = 2131099745;

  public static final int error_red = 2131099792;

  public static final int green_100 = 2131099795;

  public static final int green_200 = 2131099796;

  public static final int green_300 = 2131099797;

  public static final int green_400 = 2131099798;

  public static final int green_500 = 2131099799;

  public static final int indigo_100 = 2131099803;

  public static final int indigo_200 = 2131099804;

  public static final int indigo_300 = 2131099805;

  public static final int indigo_400 = 2131099806;

  public static final int indigo_500 = 2131099807;

  public static final int light_grey = 2131099808;

  public static final int login_background = 2131099810;

  public static final int login_button = 2131099811;

  public static final int lucky_grey = 2131099812;

  /**
   * The jump of 423 from lucky_grey to mb_green is the widest gap in this table, so a position in
   * the list cannot be turned into an id.
   */
  public static final int mb_green = 2131100235;

  public static final int mine_shaft = 2131100277;

  public static final int old_chalk_blue = 2131100332;

  public static final int orange = 2131100333;

  public static final int orange_100 = 2131100334;

  public static final int orange_200 = 2131100335;

  public static final int orange_300 = 2131100336;

  public static final int orange_400 = 2131100337;

  public static final int orange_500 = 2131100338;

  public static final int pb_charcoal = 2131100339;

  public static final int pink_100 = 2131100340;

  public static final int pink_200 = 2131100341;

  public static final int pink_300 = 2131100342;

  public static final int pink_400 = 2131100343;

  public static final int pink_500 = 2131100344;

  public static final int silver = 2131100361;

  public static final int splash_background = 2131100362;

  public static final int success_green = 2131100363;

  public static final int success_green_100 = 2131100364;

  public static final int success_green_200 = 2131100365;

  public static final int success_green_300 = 2131100366;

  /**
   * text_ink and text_muted differ by 2, another skipped value, so lookups must go through the
   * named constant.
   */
  public static final int text_ink = 2131100376;

  public static final int text_muted = 2131100378;

  public static final int text_white = 2131100379;

  public static final int torea_bay = 2131100382;

  /**
   * Like every field here, transparent holds a resource id, not an ARGB colour, so it has to be
   * resolved through the resources before drawing with it.
   */
  public static final int transparent = 2131100383;

  public static final int warning_yellow = 2131100386;

  public static final int warning_yellow_100 = 2131100387;

  public static final int warning_yellow_200 = 2131100388;

  public static final int warning_yellow_300 = 2131100389;

  public static final int white = 2131100390;

  public static final int witch_haze = 2131100392;

  public static final int yellow_100 = 2131100393;

  public static final int yellow_200 = 2131100394;

  public static final int yellow_300 = 2131100395;

  public static final int yellow_400 = 2131100396;

  public static final int yellow_500 = 2131100397;

  /**
   * The private constructor stops instances from being created; the class serves only as a set of
   * constants.
   */
  private R$color() {
  }
}
