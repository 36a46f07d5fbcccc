/*
 * Chooses the concrete period class from the "period_type" field by comparing it with lowercase
 * PeriodType names, then delegates field parsing to Gson. Regular and estimated periods both
 * become PeriodRegular, while shifts, external and external-earned periods each map to their own
 * class. Unknown types and non-object JSON yield null instead of a period.
 */
package ru.pelraro.payday.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.dto.PeriodExternal
import ru.pelraro.payday.dto.PeriodExternalEarned
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodShifts
import ru.pelraro.payday.dto.PeriodType

/**
 * Десериализатор для определения правильной модели типа периода
 */
class PeriodDeserializer : JsonDeserializer<PeriodBase> {

    companion object {
        const val PERIOD_TYPE = "period_type"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PeriodBase? {

        if (json is JsonObject) {
            // Throws when period_type is missing or not a primitive. An unrecognised value only
            // falls through to null.
            val type = json.getAsJsonPrimitive(PERIOD_TYPE).asString
            // Enum names are lowercased before comparison, so EXTERNAL_EARNED matches
            // "external_earned". The JSON value itself is not lowercased, so "Regular" matches no
            // branch.
            if (type == PeriodType.REGULAR.name.lowercase()) {
                return context.deserialize(json, PeriodRegular::class.java)
            }
            if (type == PeriodType.ESTIMATED.name.lowercase()) {
                // тип оценочный период помеенен на PeriodRegular
                return context.deserialize(json, PeriodRegular::class.java)
            }
            if (type == PeriodType.SHIFTS.name.lowercase()) {
                return context.deserialize(json, PeriodShifts::class.java)
            }
            if (type == PeriodType.EXTERNAL.name.lowercase()) {
                return context.deserialize(json, PeriodExternal::class.java)
            }
            if (type == PeriodType.EXTERNAL_EARNED.name.lowercase()) {
                return context.deserialize(json, PeriodExternalEarned::class.java)
            }
        }
        // A null result makes Gson store null for the field or list element being read.
        return null
    }
}
