/*
 * A room notice with a raw int code and loosely typed data. RoomNotifyDeserializer fills all three
 * fields by hand.
 */
package com.syvafen.write.im.entity.game

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RoomNotify {
    var roomId: Int? = null
    var code: Int? = null
    /**
     * A user id for join/ready/quit notices, an object for the others.
     */
    var data: Any? = null

    /**
     * Codes run from 1 to 10. code stays a plain Int, so compare it with a constant's value.
     */
    enum class RoomNotifyCode(val value: Int) {
        JOIN(1),
        READY(2),
        UNREADY(3),
        QUIT(4),
        KICKED(5),
        MODIFIED(6),
        START(7),
        PROGRESS(8),
        FINISHED(9),
        RECONNECTED(10)
    }

    /**
     * Reads data as plain values (numbers stay as written), maps or lists.
     */
    class RoomNotifyDeserializer : JsonDeserializer<RoomNotify> {
        /**
         * Missing and JSON-null fields both give null. A primitive data such as 42 becomes the
         * string "42". Objects and arrays go through a new default Gson as Any, so numbers inside
         * them become Double.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RoomNotify {
            val obj = json.asJsonObject
            return RoomNotify().apply {
                roomId = obj.get("roomId")?.takeIf { !it.isJsonNull }?.asInt
                code = obj.get("code")?.takeIf { !it.isJsonNull }?.asInt
                data = obj.get("data")?.takeIf { !it.isJsonNull }?.let {
                    if (it.isJsonPrimitive) it.asString else Gson().fromJson(it, Any::class.java)
                }
            }
        }
    }
}
