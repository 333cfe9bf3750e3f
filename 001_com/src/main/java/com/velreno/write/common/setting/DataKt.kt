/*
 * Runs the edit on the shared Data and then writes it to disk.
 */
@file:JvmName("DataKt")

package com.velreno.write.common.setting

fun editData(block: Data.() -> Unit) {
    block.invoke(Data.instance)
    Data.save()
}
