/*
 * Holds one menu resource id as a compile-time constant.
 */
package com.welretra.android.design;

public final class R$menu {
  private R$menu() {}

  public static final int cd_menu_paranoid_warning = 0x7f0e0001;
}
