/*
 * Lists style and theme resource ids as int constants, grouped by name into shape, text
 * appearance, theme overlay, theme and widget styles. Most are compile-time constants that the
 * compiler copies into calling classes. Two are blank finals assigned in the static initializer,
 * so code reads them from this class at runtime. The private constructor blocks instantiation.
 */
package com.welretra.android.design;

public final class R$style {
  private R$style() {}

  public static final int ShapeAppearanceOverlay_Chalk_BottomSheet_Modal = 0x7f13018b;

  /**
   * The four text appearance ids are consecutive, 0x7f1301d9 to 0x7f1301dc.
   */
  public static final int TextAppearance_Chalk_Body1 = 0x7f1301d9;

  public static final int TextAppearance_Chalk_Body2 = 0x7f1301da;

  public static final int TextAppearance_Chalk_Button = 0x7f1301db;

  public static final int TextAppearance_Chalk_Overline = 0x7f1301dc;

  /**
   * Each toolbar overlay is followed by its _Popup counterpart at the next id, as
   * Dark_Colored_Toolbar 0x7f1302bc is followed by its popup at 0x7f1302bd.
   */
  public static final int ThemeOverlay_Chalk_Dark_Colored_Toolbar = 0x7f1302bc;

  public static final int ThemeOverlay_Chalk_Dark_Colored_Toolbar_Popup = 0x7f1302bd;

  public static final int ThemeOverlay_Chalk_Dark_Toolbar = 0x7f1302be;

  public static final int ThemeOverlay_Chalk_Dark_Toolbar_Popup = 0x7f1302bf;

  public static final int ThemeOverlay_Chalk_Dialog_Alert_Dark = 0x7f1302c0;

  public static final int ThemeOverlay_Chalk_Light_Colored_Toolbar = 0x7f1302c1;

  public static final int ThemeOverlay_Chalk_Light_Colored_Toolbar_Popup = 0x7f1302c2;

  public static final int ThemeOverlay_Chalk_Light_Toolbar = 0x7f1302c3;

  public static final int ThemeOverlay_Chalk_Light_Toolbar_Popup = 0x7f1302c4;

  /**
   * This is a blank final, which the closing static block sets to 0x7f130240, one below Base_V0.
   * It is not a constant expression, so it cannot serve as a switch case label.
   */
  public static final int Theme_Chalk_BottomSheetDialog;

  /**
   * Base_V0, Base_V23 and Base_V27 follow their theme at consecutive ids, while Dark_Colored and
   * Light_Colored have only V0 and V23.
   */
  public static final int Theme_Chalk_BottomSheetDialog_Base_V0 = 0x7f130241;

  public static final int Theme_Chalk_BottomSheetDialog_Base_V23 = 0x7f130242;

  public static final int Theme_Chalk_BottomSheetDialog_Base_V27 = 0x7f130243;

  public static final int Theme_Chalk_Dark = 0x7f130244;

  public static final int Theme_Chalk_Dark_Base_V0 = 0x7f130245;

  public static final int Theme_Chalk_Dark_Base_V23 = 0x7f130246;

  public static final int Theme_Chalk_Dark_Base_V27 = 0x7f130247;

  public static final int Theme_Chalk_Dark_Colored = 0x7f130248;

  public static final int Theme_Chalk_Dark_Colored_Base_V0 = 0x7f130249;

  public static final int Theme_Chalk_Dark_Colored_Base_V23 = 0x7f13024a;

  public static final int Theme_Chalk_Dark_Colored_Transparent = 0x7f13024b;

  public static final int Theme_Chalk_Dark_Transparent = 0x7f13024c;

  public static final int Theme_Chalk_Light = 0x7f13024d;

  public static final int Theme_Chalk_Light_Base_V0 = 0x7f13024e;

  public static final int Theme_Chalk_Light_Base_V23 = 0x7f13024f;

  public static final int Theme_Chalk_Light_Base_V27 = 0x7f130250;

  public static final int Theme_Chalk_Light_Colored = 0x7f130251;

  public static final int Theme_Chalk_Light_Colored_Base_V0 = 0x7f130252;

  public static final int Theme_Chalk_Light_Colored_Base_V23 = 0x7f130253;

  public static final int Theme_Chalk_Light_Colored_Transparent = 0x7f130254;

  public static final int Theme_Chalk_Light_Transparent = 0x7f130255;

  public static final int Theme_Chalk_ParanoidWarningModal_Dark = 0x7f130259;

  public static final int Theme_Chalk_ParanoidWarningModal_Light = 0x7f13025a;

  /**
   * The eight TabletModal themes span 0x7f13025c to 0x7f130263, with Dark first and then Light.
   */
  public static final int Theme_Chalk_TabletModal_Dark = 0x7f13025c;

  public static final int Theme_Chalk_TabletModal_Dark_Colored = 0x7f13025d;

  public static final int Theme_Chalk_TabletModal_Dark_Colored_Transparent = 0x7f13025e;

  public static final int Theme_Chalk_TabletModal_Dark_Transparent = 0x7f13025f;

  public static final int Theme_Chalk_TabletModal_Light = 0x7f130260;

  public static final int Theme_Chalk_TabletModal_Light_Colored = 0x7f130261;

  public static final int Theme_Chalk_TabletModal_Light_Colored_Transparent = 0x7f130262;

  public static final int Theme_Chalk_TabletModal_Light_Transparent = 0x7f130263;

  public static final int Widget_Chalk_BottomNavigationView_Dark = 0x7f130369;

  public static final int Widget_Chalk_BottomNavigationView_Light = 0x7f13036a;

  public static final int Widget_Chalk_BottomSheet = 0x7f13036b;

  public static final int Widget_Chalk_DialogWithTitle_Dark = 0x7f13036c;

  /**
   * This is also a blank final, set in the static block to 0x7f13036d, between the Dark variant at
   * 0x7f13036c and the first button style at 0x7f13036e.
   */
  public static final int Widget_Chalk_DialogWithTitle_Light;

  /**
   * Button styles come as four bases, each followed by an _Icon variant at the next id, from
   * 0x7f13036e to 0x7f130375.
   */
  public static final int Widget_Chalk_MaterialButton = 0x7f13036e;

  public static final int Widget_Chalk_MaterialButton_Icon = 0x7f13036f;

  public static final int Widget_Chalk_MaterialButton_Outlined = 0x7f130370;

  public static final int Widget_Chalk_MaterialButton_Outlined_Icon = 0x7f130371;

  public static final int Widget_Chalk_MaterialButton_Text = 0x7f130372;

  public static final int Widget_Chalk_MaterialButton_Text_Icon = 0x7f130373;

  public static final int Widget_Chalk_MaterialButton_Unelevated = 0x7f130374;

  public static final int Widget_Chalk_MaterialButton_Unelevated_Icon = 0x7f130375;

  public static final int Widget_Chalk_SearchView_ActionBar = 0x7f13037a;

  public static final int Widget_Chalk_Snackbar = 0x7f13037b;

  public static final int Widget_Chalk_SnackbarButton = 0x7f13037c;

  public static final int Widget_Chalk_Toolbar_Primary = 0x7f13037d;

  public static final int Widget_Chalk_Toolbar_Surface = 0x7f13037e;

  static {
    // Java requires each blank final static field to be assigned exactly once here. Removing
    // either line, or adding a blank final without an assignment here, stops the class from
    // compiling.
    Theme_Chalk_BottomSheetDialog = 0x7f130240;
    Widget_Chalk_DialogWithTitle_Light = 0x7f13036d;
  }
}
