/*
 * Holds date and date-time formatters, each built on first use through lazy and then shared, since
 * DateTimeFormatter is immutable and thread-safe.
 */
package app.dateformat

import java.time.format.DateTimeFormatter

object DateFormats {

    /**
     * M and d take one or two digits, so 2024/3/7 parses without padding.
     */
    val slashShortDateFormat by lazy { DateTimeFormatter.ofPattern("yyyy/M/d") }

    val slashDateFormat by lazy { DateTimeFormatter.ofPattern("yyyy/MM/dd") }

    val isoDateFormat by lazy { DateTimeFormatter.ofPattern("yyyy-MM-dd") }

    /**
     * ofPattern gets no locale, so MMM names follow the default locale.
     */
    val mediumDateFormat by lazy { DateTimeFormatter.ofPattern("MMM dd, yyyy") }

    /**
     * XXX writes offsets as +05:30, or Z at zero.
     */
    val isoOffsetDateTimeFormat by lazy { DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX") }

    /**
     * The five public date formats, in declared order.
     */
    private val allFormats by lazy {
        listOf(
            slashShortDateFormat,
            slashDateFormat,
            isoDateFormat,
            mediumDateFormat,
            isoOffsetDateTimeFormat)
    }

    val timestampFormat by lazy { DateTimeFormatter.ofPattern("YYYY-MM-dd:HH:mm:ss") }

    /**
     * E gives short weekday names such as Mon; EEEE gives the full name.
     */
    private val shortWeekdayMonthDayFormat by lazy { DateTimeFormatter.ofPattern("E, MMM d") }

    private val shortWeekdayDateFormat by lazy { DateTimeFormatter.ofPattern("E, MMM d, yyyy") }

    private val weekdayMonthDayFormat by lazy { DateTimeFormatter.ofPattern("EEEE, MMM d") }

    private val fullDateFormat by lazy { DateTimeFormatter.ofPattern("EEEE, MMM d, yyyy") }
}
