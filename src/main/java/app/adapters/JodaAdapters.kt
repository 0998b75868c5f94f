/*
 * Gson type adapters for Joda date and time types. Each subclass passes its type's parse function
 * to IsoAdapter and is written with toString; only LocalTime overrides the written form.
 */
package app.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Period

/**
 * Reads and writes a Joda value as its ISO text (e.g. "2024-03-05", "08:30", "PT45M"); JSON null
 * stays null.
 */
abstract class IsoAdapter<T>(private val parse: (String) -> T) : TypeAdapter<T>() {
    override fun write(out: JsonWriter, value: T?) {
        if (value == null) out.nullValue() else out.value(format(value))
    }

    /**
     * A JSON null token is consumed before null is returned, so the reader moves past it. Any
     * other token is read with nextString and handed to parse, which throws on text it cannot
     * parse.
     */
    override fun read(reader: JsonReader): T? =
        if (reader.peek() == JsonToken.NULL) reader.nextNull().let { null } else parse(reader.nextString())

    protected open fun format(value: T): String = value.toString()
}

class LocalDateAdapter : IsoAdapter<LocalDate>(LocalDate::parse)

class LocalTimeAdapter : IsoAdapter<LocalTime>(LocalTime::parse) {
    override fun format(value: LocalTime): String = value.toString("HH:mm:ss")
}

class DateTimeAdapter : IsoAdapter<DateTime>(DateTime::parse)

class DurationAdapter : IsoAdapter<Duration>(Duration::parse)

class PeriodAdapter : IsoAdapter<Period>(Period::parse)
