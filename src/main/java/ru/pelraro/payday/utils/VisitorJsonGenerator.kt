/*
 * Builds the JSON for a chat visitor: a nested fields object and a top-level hash. display_name
 * and id are always present, while phone and info are added only when non-empty.
 */
package ru.pelraro.payday.utils

import com.google.gson.JsonObject

import ru.pelraro.payday.dto.ChatVisitorFields

object VisitorJsonGenerator {

    fun generate(chatFields: ChatVisitorFields): JsonObject {
        return JsonObject()
            .apply {
                add("fields", JsonObject().apply {
                    addProperty("display_name", chatFields.fields.displayName)
                    // The template makes id a JSON string whatever its declared type.
                    addProperty("id", "${chatFields.fields.id}")

                    if (!chatFields.fields.phone.isNullOrEmpty()) {
                        addProperty("phone", chatFields.fields.phone)
                    }

                    if (!chatFields.fields.info.isNullOrEmpty()) {
                        addProperty("info", chatFields.fields.info)
                    }
                })
                addProperty("hash", chatFields.hash)
            }
    }
}
