/*
 * Holds one layout resource id as a compile-time constant.
 */
package com.welretra.android.design;

public final class R$layout {
  private R$layout() {}

  public static final int cd_activity_paranoid_warning = 0x7f0d0023;
}
