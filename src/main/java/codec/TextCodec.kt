/*
 * Thin wrapper over a kotlinx Json instance that decodes and encodes with explicit serializers.
 * The shared instance ignores unknown keys, so extra JSON fields do not fail decoding.
 */
package codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class TextCodec(private val json: Json) {
    fun <T> decode(text: String, serializer: KSerializer<T>) = json.decodeFromString(serializer, text)

    fun <T> encode(value: T, serializer: KSerializer<T>) = json.encodeToString(serializer, value)

    companion object {
        val shared = TextCodec(Json { ignoreUnknownKeys = true })
    }
}
