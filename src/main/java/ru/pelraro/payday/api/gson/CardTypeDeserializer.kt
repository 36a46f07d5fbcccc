/*
 * Maps a JSON string to the CardType constant with the same name and falls back to UNKNOWN for
 * anything else.
 */
package ru.pelraro.payday.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.pelraro.payday.dto.CardType

class CardTypeDeserializer : JsonDeserializer<CardType> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CardType {
        try {
            CardType.values().forEach {
                // The comparison is case-sensitive on the enum name. A null or non-string element
                // makes asString throw, and the catch turns that into UNKNOWN.
                if (it.name == json.asString) {
                    return it
                }
            }
        } catch (e: Exception) {
        }
        //Если значение нам не известно, то возвращаем CardType.UNKNOWN
        return CardType.UNKNOWN
    }
}
