package app.dateformat

import aa.a_2

object DateFormats {

    /**
     * Built on first read only; in date patterns, unpadded M and d give 2024/3/5 rather than
     * 2024/03/05.
     */
    val slashShortDateFormat by lazy { a_2.a.a("yyyy/M/d") }

    val slashDateFormat by lazy { a_2.a.a("yyyy/MM/dd") }

    val isoDateFormat by lazy { a_2.a.a("yyyy-MM-dd") }

    val mediumDateFormat by lazy { a_2.a.a("MMM dd, yyyy") }

    val isoOffsetDateTimeFormat by lazy { a_2.a.a("yyyy-MM-dd'T'HH:mm:ssXXX") }

    /**
     * Reading this list first creates all five formats it names.
     */
    private val allFormats by lazy {
        listOf(
            slashShortDateFormat,
            slashDateFormat,
            isoDateFormat,
            mediumDateFormat,
            isoOffsetDateTimeFormat)
    }

    val timestampFormat by lazy { a_2.a.a("YYYY-MM-dd:HH:mm:ss") }

    private val shortWeekdayMonthDayFormat by lazy { a_2.a.a("E, MMM d") }

    private val shortWeekdayDateFormat by lazy { a_2.a.a("E, MMM d, yyyy") }

    private val weekdayMonthDayFormat by lazy { a_2.a.a("EEEE, MMM d") }

    private val fullDateFormat by lazy { a_2.a.a("EEEE, MMM d, yyyy") }
}
