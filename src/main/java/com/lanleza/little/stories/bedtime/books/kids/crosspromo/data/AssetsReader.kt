/*
 * Reads a whole asset file as text and decodes it with the given deserializer and the injected
 * Json settings.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data

import android.content.Context
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** Decodes JSON files from the app's assets. */
class AssetsReader(
    private val context: Context,
    private val json: Json
) {
    /**
     * use closes the reader even when decoding throws. A missing file or malformed JSON throws to
     * the caller.
     */
    fun <T> read(fileName: String, deserializer: DeserializationStrategy<T>): T =
        context.assets.open(fileName).bufferedReader().use { json.decodeFromString(deserializer, it.readText()) }
}
