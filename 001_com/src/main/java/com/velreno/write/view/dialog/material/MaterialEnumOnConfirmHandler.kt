/*
 * Provides one shared callable that takes an object type, a value string and a set of object
 * materials, and whose body changes nothing.
 */
package com.velreno.write.view.dialog.material

import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType

object MaterialEnumOnConfirmHandler : (ObjectType, String, Set<ObjectMaterial>) -> Unit {

    override fun invoke(type: ObjectType, value: String, selectedMaterial: Set<ObjectMaterial>) {

    }
}
