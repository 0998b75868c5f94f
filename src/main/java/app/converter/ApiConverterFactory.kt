package app.converter

import com.google.gson.Gson
import java.lang.reflect.Type
import org.joda.time.ReadableDuration
import org.joda.time.ReadableInstant
import org.joda.time.ReadablePartial
import org.joda.time.ReadablePeriod
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Writes Joda values given as @Path or @Query arguments in the same text as their JSON form (e.g. a
 * LocalDate as "2024-03-05"); every other type and every body is left to the next factory.
 */
class ApiConverterFactory(private val gson: Gson) : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, String>? {
        val raw = getRawType(type)
        val joda = listOf(ReadablePartial::class.java, ReadableInstant::class.java, ReadableDuration::class.java, ReadablePeriod::class.java)
        if (joda.none { it.isAssignableFrom(raw) }) return null
        return Converter<Any, String> { gson.toJsonTree(it, type).asString }
    }
}
