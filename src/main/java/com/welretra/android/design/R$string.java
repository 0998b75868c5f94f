/*
 * Holds three string resource ids, consecutive from 0x7f120027, as constants.
 */
package com.welretra.android.design;

public final class R$string {
  private R$string() {}

  public static final int cd_paranoid_action_delete = 0x7f120027;

  public static final int cd_paranoid_label_confirm = 0x7f120028;

  public static final int cd_paranoid_label_hint = 0x7f120029;
}
