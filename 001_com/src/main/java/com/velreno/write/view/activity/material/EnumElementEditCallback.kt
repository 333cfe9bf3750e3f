/*
 * Applies the result of the enum element edit dialog to the activity's enum material. A null
 * element means add mode: new elements are built from the selected materials or from the typed
 * text, skipping values already listed. The new elements are inserted into the adapter and the
 * activity saves. A non-null element means edit mode: that element's type and value are rewritten
 * in place and its row at the given position is refreshed.
 */
package com.velreno.write.view.activity.material

import app.context.showToastMessage
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.MaterialEnumElementEditDialog

class EnumElementEditCallback(
    private val dialog: MaterialEnumElementEditDialog,
    private val activity: EnumEditActivity,
    private val element: ObjectEnumElement?,
    private val position: Int
) : (ObjectType, String, Set<ObjectMaterial>) -> Unit {
    override fun invoke(
        metaType: ObjectType,
        value: String,
        materialSet: Set<ObjectMaterial>
    ) {
        if (element == null) {
            val list = mutableListOf<ObjectEnumElement>()
            if (metaType == ObjectType.Object || metaType == ObjectType.LinkedText) {
                // Each material becomes an Object element if it is assignable from Object,
                // otherwise a LinkedText element, keyed by its id.
                materialSet.forEach {
                    if (!activity.isElementExists(metaType, it.id))
                        list.add(
                            activity.enumMaterial.addElement(
                                if (it.isAssignableFrom(ObjectType.Object)) ObjectType.Object else ObjectType.LinkedText,
                                it.id
                            )
                        )
                }
            } else {
                // Only the whole input is trimmed, and each line is one value. For example,
                // "a\nb\na" yields a and b once: the set drops repeats within the input and
                // isElementExists drops values already listed.
                val data = value.trim().split("\n")
                val set = hashSetOf<String>()
                data.forEach {
                    if (!set.contains(it) && !activity.isElementExists(metaType, it)) {
                        list.add(activity.enumMaterial.addElement(metaType, it))
                        set.add(it)
                    }
                }
            }
            if (list.isEmpty())
                showToastMessage(activity, "新增的值已经在列表中了")
            else {
                // The partial-duplicate warning is given only for Object, by comparing the added
                // count with the selected count.
                if (metaType == ObjectType.Object && list.size != materialSet.size)
                    showToastMessage(activity, "新增的值中部分已经在列表中了，不能重复添加")
                // Descending order: new elements go to the top
                if (activity.enumMaterial.orderRule == ObjectEnumMaterial.OrderRule.DES)
                    activity.adapterEnumElement.addItems(list.reversed(), 0)
                else activity.adapterEnumElement.addItems(list)
            }
            // Save runs even when nothing was added.
            activity.save()
            return
        }
        // Edit mode uses only the first selected material; every non-material type is stored as
        // Text, whatever metaType was chosen.
        val (valueType1, value1) = if (metaType == ObjectType.Object || metaType == ObjectType.LinkedText)
            materialSet.first().let {
                (if (it.isAssignableFrom(ObjectType.Object)) ObjectType.Object else ObjectType.LinkedText) to it.id
            } else ObjectType.Text to value
        // An unchanged type and value returns early, otherwise the check below would find the
        // element itself and report a false duplicate.
        if (valueType1 == element.metaType && element.value?.value == value1) return
        if (activity.isElementExists(valueType1, value1)) showToastMessage(
            activity,
            "修改失败，该值已在列表中"
        ) else {
            element.property.metaType = valueType1
            element.property.setValue(value1, objectLoader = dialog.objectLoader)
            activity.adapterEnumElement.notifyItemChanged(position)
            activity.save()
        }
    }
}
