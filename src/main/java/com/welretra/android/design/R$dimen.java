/*
 * Lists dimension resource ids as compile-time int constants for use by name. The private
 * constructor blocks instantiation. All values share the upper half 0x7f07 and rise in declaration
 * order.
 */
package com.welretra.android.design;

public final class R$dimen {
  private R$dimen() {}

  public static final int bottom_sheet_corner_radius = 0x7f070055;

  public static final int bottom_sheet_top_padding = 0x7f070056;

  public static final int cd_button_corner_radius = 0x7f07005c;

  public static final int cd_button_min_height = 0x7f07005d;

  /**
   * Modal heights and widths come in matching sets of five: match_parent, medium, small, tiny and
   * wrap_content. Each set is consecutive, with heights at 0x7f07005e to 0x7f070062 and widths at
   * 0x7f070063 to 0x7f070067.
   */
  public static final int cd_modal_height_match_parent = 0x7f07005e;

  public static final int cd_modal_height_medium = 0x7f07005f;

  public static final int cd_modal_height_small = 0x7f070060;

  public static final int cd_modal_height_tiny = 0x7f070061;

  public static final int cd_modal_height_wrap_content = 0x7f070062;

  public static final int cd_modal_width_match_parent = 0x7f070063;

  public static final int cd_modal_width_medium = 0x7f070064;

  public static final int cd_modal_width_small = 0x7f070065;

  public static final int cd_modal_width_tiny = 0x7f070066;

  public static final int cd_modal_width_wrap_content = 0x7f070067;

  /**
   * The chalk_ spacing ids run unbroken from 0x7f070068 to 0x7f070076: fifteen values for inline
   * margins, insets, row sizes and stack margins.
   */
  public static final int chalk_inline_margin_large = 0x7f070068;

  public static final int chalk_inline_margin_small = 0x7f070069;

  public static final int chalk_inset = 0x7f07006a;

  public static final int chalk_inset_squish_medium_horizontal = 0x7f07006b;

  public static final int chalk_inset_squish_medium_vertical = 0x7f07006c;

  public static final int chalk_inset_squish_small_horizontal = 0x7f07006d;

  public static final int chalk_inset_squish_small_vertical = 0x7f07006e;

  public static final int chalk_row_height_large = 0x7f07006f;

  public static final int chalk_row_height_normal = 0x7f070070;

  public static final int chalk_row_inline_margin = 0x7f070071;

  public static final int chalk_row_min_padding = 0x7f070072;

  public static final int chalk_stack_margin_large = 0x7f070073;

  public static final int chalk_stack_margin_larger = 0x7f070074;

  public static final int chalk_stack_margin_small = 0x7f070075;

  public static final int chalk_stack_margin_smaller = 0x7f070076;
}
