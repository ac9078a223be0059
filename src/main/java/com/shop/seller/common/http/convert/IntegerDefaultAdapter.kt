/*
 * Gson adapter for Int that writes numbers unchanged and reads a null element or a zero-length
 * string value as 0 instead of failing.
 */
package com.shop.seller.common.http.convert

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class IntegerDefaultAdapter: JsonSerializer<Int>, JsonDeserializer<Int> {
    override fun serialize(integer: Int, type: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(integer)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Int? {
        if (null != json) {
            // A numeric string such as "12" still parses through asInt, but non-numeric text makes
            // asInt throw.
            if (TextUtils.isEmpty(json.asString)) {
                return 0
            }
            return json.asInt
        }
        return 0
    }
}
