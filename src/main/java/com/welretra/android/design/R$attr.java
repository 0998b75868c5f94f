/*
 * Holds theme attribute ids as compile-time int constants, which the compiler copies into each
 * class that reads them, so a changed value reaches callers only once they are recompiled; all
 * eleven share the upper half 0x7f04.
 */
package com.welretra.android.design;

public final class R$attr {
  private R$attr() {}

  public static final int bottomNavigationViewTint = 0x7f040065;

  public static final int colorAccentDisabled = 0x7f0400d0;

  public static final int toolbarPopupTheme = 0x7f040414;

  public static final int toolbarTheme = 0x7f040417;

  public static final int iconButtonStyle = 0x7f0401e4;

  public static final int outlinedButtonStyle = 0x7f0402ed;

  public static final int outlinedIconButtonStyle = 0x7f0402ee;

  public static final int textButtonStyle = 0x7f0403e1;

  public static final int textIconButtonStyle = 0x7f0403e5;

  public static final int unelevatedButtonStyle = 0x7f040432;

  public static final int unelevatedIconButtonStyle = 0x7f040433;
}
