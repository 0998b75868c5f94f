/*
 * Holds four animation resource ids with consecutive values, assigned in a static block. Because
 * of that they are not compile-time constants: callers read them at run time instead of inlining
 * them, and they cannot be switch case labels.
 */
package com.welretra.android;

public final class R$anim {
  public static final int slide_in_left;

  public static final int slide_in_right;

  public static final int slide_out_left;

  public static final int slide_out_right;

  static {
    slide_in_left = 2130772000;
    slide_in_right = 2130772001;
    slide_out_left = 2130772002;
    slide_out_right = 2130772003;
  }

  private R$anim() {
  }
}
