/*
 * Serializes a string-keyed map to JSON with a fresh default Gson instance.
 */
package net.raltevo.utils

import com.google.gson.Gson

object JsonUtils {
    fun mapToJson(map: Map<String, Any?>): String {
        return Gson().toJson(map)
    }
}
