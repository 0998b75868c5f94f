/*
 * Resource IDs for the student sort entries and values arrays, held at consecutive values.
 */
package com.welretra.attendance;

public final class R$array {
    public static final int settings_options_student_sort_entries = 2130903040;
    public static final int settings_options_student_sort_values = 2130903041;

    private R$array() {
    }
}
