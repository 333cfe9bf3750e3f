/*
 * Serializes a recycle entry (type, creation time, name, description) to bytes and reads it back.
 * getByteArray writes a 1,1 header, then the int, the long and two strings. decodeFromByteArray
 * checks the size and header, then reads the fields in that same order.
 */
package com.velreno.write.common.entity.recycle

import app.format.limitIndex
import com.velreno.write.material.io.ByteList
import com.velreno.write.material.io.BytesReader

class RecycleInfo(
    val type: Int = 1,
    val name: String,
    val desc: String = "",
    val createTime: Long = System.currentTimeMillis()
) {
    companion object {
        fun decodeFromByteArray(byteArray: ByteArray): RecycleInfo? {
            // Anything shorter than this is rejected with null before reading.
            if (byteArray.size < 14) return null
            // Any other header returns null, so only data with this format marker decodes.
            if (byteArray[0] == 1.toByte() && byteArray[1] == 1.toByte()) {
                val bytesReader = BytesReader(byteArray)
                bytesReader.apply {
                    // The two header bytes are read as a short and discarded, so the reader moves
                    // past them.
                    short
                    val type = int
                    val createTime = long
                    val name = getMiddleString()
                    val desc = getMiddleString()
                    return RecycleInfo(type, name, desc, createTime)
                }
            }
            return null
        }
    }

    fun getByteArray(): ByteArray {
        // Write order must match the read order in decodeFromByteArray.
        ByteList().run {
            putByteArray(byteArrayOf(1, 1))
            putInt(type)
            putLong(createTime)
            // name and desc are cut at the index limitIndex returns, so decoded text can be
            // shorter than the original.
            putMiddleString(name.substring(0, limitIndex(name, 40)))
            putMiddleString(desc.substring(0, limitIndex(desc, 80)))
            return toByteArray()
        }
    }
}
