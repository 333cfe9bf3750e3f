/*
 * Presents an IMaterialList's curDir as a bound mutable property reference, where get and set read
 * or write that list and name, owner and signature describe curDir.
 */
package com.velreno.write.common.view.material

import com.velreno.write.common.io.NooyFile
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class IMaterialListGetMaterialFileList1(list: IMaterialList) : MutablePropertyReference0(list) {
    override fun get() = (receiver as IMaterialList).curDir

    /**
     * The cast throws on null or any non-NooyFile value, leaving curDir unchanged.
     */
    override fun set(value: Any?) {
        (receiver as IMaterialList).curDir = value as NooyFile
    }

    override val name: String get() = "curDir"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(IMaterialList::class.java)

    override fun getSignature(): String = "getCurDir()Lcom/velreno/write/common/io/NooyFile;"
}
