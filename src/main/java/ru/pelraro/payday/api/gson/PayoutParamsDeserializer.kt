/*
 * Reads the "type" field of a payout object to choose the concrete payout-parameter class, then
 * lets Gson fill that class from the same object. Non-objects and unrecognised types become
 * PayoutParamsUnknown.
 */
package ru.pelraro.payday.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.pelraro.payday.dto.PayoutByCard
import ru.pelraro.payday.dto.PayoutByPhone
import ru.pelraro.payday.dto.PayoutParamsBase
import ru.pelraro.payday.dto.PayoutParamsUnknown

/**
 * Десериализатор для определения правильной модели типа выплаты
 */
class PayoutParamsDeserializer : JsonDeserializer<PayoutParamsBase> {

    companion object {
        const val TYPE = "type"
        const val CARD = "card"
        const val PHONE = "phone"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PayoutParamsBase {

        if (json is JsonObject) {
            // If the "type" key is missing or not a primitive, this line throws instead of falling
            // back. For example, "phone" leads to PayoutByPhone and "card" to PayoutByCard.
            val type = json.getAsJsonPrimitive(TYPE).asString
            if (PHONE == type) {
                // The subclass is given as the target type, so its fields are read from this same
                // JSON object.
                return context.deserialize(json, PayoutByPhone::class.java)
            }
            if (CARD == type) {
                return context.deserialize(json, PayoutByCard::class.java)
            }
        }
        // Reached for non-object JSON and for any other type value, such as "wallet".
        return PayoutParamsUnknown("")
    }
}
