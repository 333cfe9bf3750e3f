/*
 * Reads JSON recursively into ArrayList, insertion-ordered LinkedHashMap, String, Long, Double,
 * Boolean or null. write hands the value to a new default Gson.
 */
package com.syvafen.write.im.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.Gson

/**
 * Reads maps and lists of any depth, keeping whole numbers as Long instead of Double.
 */
class GsonTypeAdapter : TypeAdapter<Any>() {

    override fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        JsonToken.STRING -> reader.nextString()
        JsonToken.NUMBER -> {
            // Taking the number as text keeps its digits exact: "42" gives 42L, while "4.2" and
            // "1e3" fail the Long parse and become 4.2 and 1000.0.
            val number = reader.nextString()
            number.toLongOrNull() ?: number.toDouble()
        }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        else -> {
            reader.nextNull()
            null
        }
    }

    override fun write(out: JsonWriter, value: Any?) {
        Gson().toJson(value, Any::class.java, out)
    }
}
