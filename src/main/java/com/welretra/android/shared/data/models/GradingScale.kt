package com.welretra.android.shared.data.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * How marks are given; the server names each scale by its key.
 */
enum class GradingScale(val key: String) {
    PERCENTAGE("percentage"), LETTER("letter"), POINTS("points");

    /**
     * Reads a scale from its key; an unknown key reads as PERCENTAGE.
     */
    class JsonAdapter : JsonSerializer<GradingScale>, JsonDeserializer<GradingScale> {
        override fun serialize(src: GradingScale, typeOfSrc: Type, context: JsonSerializationContext) =
            JsonPrimitive(src.key)

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) =
            values().firstOrNull { it.key == json.asString } ?: PERCENTAGE
    }
}
