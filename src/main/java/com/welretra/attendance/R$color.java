/*
 * Color resource IDs, one per name. Being static final ints with constant values, each is copied
 * into the code that uses it, so changing one only takes effect once its callers are recompiled.
 */
package com.welretra.attendance;

public final class R$color {
    public static final int big_stone = 2131099682;
    public static final int carnation = 2131099705;
    public static final int electric_violet = 2131099788;
    public static final int electric_violet_dark = 2131099789;
    public static final int ic_launcher_background = 2131099802;
    public static final int lighter_grey = 2131099809;
    public static final int wild_sand = 2131100391;

    private R$color() {
    }
}
