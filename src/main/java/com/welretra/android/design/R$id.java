/*
 * Holds four id constants that code uses by name to look up views or items.
 */
package com.welretra.android.design;

public final class R$id {
  private R$id() {}

  public static final int cd_action_delete = 0x7f0a006c;

  public static final int name_edit_text = 0x7f0a0168;

  public static final int toolbar = 0x7f0a020c;

  public static final int warning_text_view = 0x7f0a022a;
}
