/*
 * Holds ids for two boolean resources as compile-time int constants that callers inline.
 */
package com.welretra.android;

public final class R$bool {
  public static final int isPhone = 2131034116;

  public static final int isTablet = 2131034117;

  private R$bool() {
  }
}
