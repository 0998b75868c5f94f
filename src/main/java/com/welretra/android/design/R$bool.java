/*
 * Holds one boolean resource id, assigned at class initialization rather than inline.
 */
package com.welretra.android.design;

public final class R$bool {
  private R$bool() {}

  public static final int cd_is_large_device;

  static {
    // Being set here makes the field no constant expression, so callers read it at runtime and
    // cannot use it as a switch case label.
    cd_is_large_device = 0x7f050002;
  }
}
