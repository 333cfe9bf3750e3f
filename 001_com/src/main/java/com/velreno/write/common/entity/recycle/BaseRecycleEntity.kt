/*
 * Base class for recycle-bin records. save writes the shared header and the RecycleInfo built from
 * the constructor values, then lets each subclass append its own data through recycle.
 */
package com.velreno.write.common.entity.recycle

import java.io.DataOutputStream
import java.io.OutputStream

/**
 * 回收站数据：4字节标记 0,2,0,2，4字节信息长度，信息，然后是各类型自己写入的数据
 */
abstract class BaseRecycleEntity(
    val type: Int,
    val name: String,
    val desc: String
) {
    val info = RecycleInfo(type, name, desc)

    abstract fun recycle(output: OutputStream): Boolean

    fun save(output: OutputStream): Boolean {
        return try {
            val dos = DataOutputStream(output)
            dos.write(byteArrayOf(0, 2, 0, 2))
            val infoBytes = info.getByteArray()
            dos.writeInt(infoBytes.size)
            dos.write(infoBytes)
            // recycle receives the DataOutputStream, and its result becomes save's result. Any
            // exception gives false, and output is closed either way.
            recycle(dos)
        } catch (e: Exception) {
            false
        } finally {
            try {
                output.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
