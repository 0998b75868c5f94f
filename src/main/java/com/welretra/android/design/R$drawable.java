/*
 * Holds the dark and light cd_ic_close drawable ids as constants.
 */
package com.welretra.android.design;

public final class R$drawable {
  private R$drawable() {}

  public static final int cd_ic_close_dark = 0x7f080068;

  public static final int cd_ic_close_light = 0x7f080069;
}
