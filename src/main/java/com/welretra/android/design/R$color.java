/*
 * Lists color resource ids as compile-time int constants: families named by hue in steps of 100 to
 * 500, single named colors, and cd_ selector entries. The private constructor keeps the class from
 * being instantiated. Every value shares the upper half 0x7f06, and the values rise in the order
 * they are declared.
 */
package com.welretra.android.design;

public final class R$color {
  private R$color() {}

  public static final int black = 0x7f060023;

  /**
   * blue_100 through blue_500 take five consecutive ids, 0x7f060024 to 0x7f060028, and every other
   * numbered hue family follows the same one-step pattern.
   */
  public static final int blue_100 = 0x7f060024;

  public static final int blue_200 = 0x7f060025;

  public static final int blue_300 = 0x7f060026;

  public static final int blue_400 = 0x7f060027;

  public static final int blue_500 = 0x7f060028;

  /**
   * The five cd_ entries form one consecutive run, 0x7f06003a to 0x7f06003e, just ahead of the
   * chalk_ names.
   */
  public static final int cd_bottom_navigation_view_tint_light = 0x7f06003a;

  public static final int cd_button_bg_color_selector = 0x7f06003b;

  public static final int cd_button_text_color_selector = 0x7f06003c;

  public static final int cd_outline_button_stroke_color_selector = 0x7f06003d;

  public static final int cd_text_button_text_color_selector = 0x7f06003e;

  /**
   * The seven chalk_ hues have no numbered steps and occupy 0x7f06003f to 0x7f060045.
   */
  public static final int chalk_blue = 0x7f06003f;

  public static final int chalk_cyan = 0x7f060040;

  public static final int chalk_green = 0x7f060041;

  public static final int chalk_indigo = 0x7f060042;

  public static final int chalk_orange = 0x7f060043;

  public static final int chalk_pink = 0x7f060044;

  public static final int chalk_yellow = 0x7f060045;

  /**
   * cool_grey is the only family here that runs to a 600 step: six ids from 0x7f060052 to
   * 0x7f060057.
   */
  public static final int cool_grey_100 = 0x7f060052;

  public static final int cool_grey_200 = 0x7f060053;

  public static final int cool_grey_300 = 0x7f060054;

  public static final int cool_grey_400 = 0x7f060055;

  public static final int cool_grey_500 = 0x7f060056;

  public static final int cool_grey_600 = 0x7f060057;

  public static final int cyan_100 = 0x7f060059;

  public static final int cyan_200 = 0x7f06005a;

  public static final int cyan_300 = 0x7f06005b;

  public static final int cyan_400 = 0x7f06005c;

  public static final int cyan_500 = 0x7f06005d;

  /**
   * danger_red, success_green and warning_yellow each pair a base id with steps 100 to 300. The
   * base sits one below its 100 step, as danger_red 0x7f06005e comes before danger_red_100 at
   * 0x7f06005f.
   */
  public static final int danger_red = 0x7f06005e;

  public static final int danger_red_100 = 0x7f06005f;

  public static final int danger_red_200 = 0x7f060060;

  public static final int danger_red_300 = 0x7f060061;

  public static final int green_100 = 0x7f060093;

  public static final int green_200 = 0x7f060094;

  public static final int green_300 = 0x7f060095;

  public static final int green_400 = 0x7f060096;

  public static final int green_500 = 0x7f060097;

  public static final int indigo_100 = 0x7f06009b;

  public static final int indigo_200 = 0x7f06009c;

  public static final int indigo_300 = 0x7f06009d;

  public static final int indigo_400 = 0x7f06009e;

  public static final int indigo_500 = 0x7f06009f;

  public static final int orange_100 = 0x7f0602ae;

  public static final int orange_200 = 0x7f0602af;

  public static final int orange_300 = 0x7f0602b0;

  public static final int orange_400 = 0x7f0602b1;

  public static final int orange_500 = 0x7f0602b2;

  public static final int pink_100 = 0x7f0602b4;

  public static final int pink_200 = 0x7f0602b5;

  public static final int pink_300 = 0x7f0602b6;

  public static final int pink_400 = 0x7f0602b7;

  public static final int pink_500 = 0x7f0602b8;

  public static final int success_green = 0x7f0602cb;

  public static final int success_green_100 = 0x7f0602cc;

  public static final int success_green_200 = 0x7f0602cd;

  public static final int success_green_300 = 0x7f0602ce;

  /**
   * The four text_ ids are consecutive, 0x7f0602d8 to 0x7f0602db.
   */
  public static final int text_ink = 0x7f0602d8;

  public static final int text_light_grey = 0x7f0602d9;

  public static final int text_muted = 0x7f0602da;

  public static final int text_white = 0x7f0602db;

  public static final int transparent = 0x7f0602df;

  public static final int warning_yellow = 0x7f0602e2;

  public static final int warning_yellow_100 = 0x7f0602e3;

  public static final int warning_yellow_200 = 0x7f0602e4;

  public static final int warning_yellow_300 = 0x7f0602e5;

  public static final int white = 0x7f0602e6;

  public static final int yellow_100 = 0x7f0602e9;

  public static final int yellow_200 = 0x7f0602ea;

  public static final int yellow_300 = 0x7f0602eb;

  public static final int yellow_400 = 0x7f0602ec;

  public static final int yellow_500 = 0x7f0602ed;
}
