/*
 * Links two loaded character objects through one relation entry and finds relation entries in
 * either direction. getRelationList reads each value's "目标角色" id from a property and loads that
 * target and the property's host through the ObjectLoader. getRelationObject searches an owner's
 * "关系列表" values for the entry whose "目标角色" equals the aim's id. The two instance methods call
 * getRelationObject with owner and aim in each order.
 */
package com.velreno.write.common.material.entity

import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue

class CharacterRelation(var owner: ObjectMaterial, var aim: ObjectMaterial, var propertyValue: ObjectPropertyValue?) {

    companion object {

        // Builds relations from each value's target character; values that fail to load are skipped.
        fun getRelationList(property: ObjectProperty, objectLoader: ObjectLoader): List<CharacterRelation> {
            val result = mutableListOf<CharacterRelation>()
            for (propValue in property.values) {
                // A value with no object or no "目标角色" value is skipped before anything is loaded.
                val relationObj = propValue.getObject() ?: continue
                val aimCharacterId = relationObj.findPropertyByName("目标角色")?.value?.value ?: continue
                try {
                    val aim = objectLoader.loadObjectById(aimCharacterId)
                    // The aim is loaded first, so a null hostId still costs that load but adds no
                    // relation; the owner is loaded again for every value.
                    val hostId = property.hostId
                    if (hostId != null) {
                        val owner = objectLoader.loadObjectById(hostId)
                        result += CharacterRelation(owner, aim, propValue)
                    }
                } catch (ignored: Exception) {
                }
            }
            return result
        }

        // Finds the entry in the owner's relation list whose target character is the given aim.
        fun getRelationObject(owner: ObjectMaterial, aim: ObjectMaterial): ObjectMaterial? {
            val properties = owner.findPropertyByName("关系列表")?.values ?: emptyList()
            for (objectPropertyValue in properties) {
                val targetId = objectPropertyValue.getObject()?.findPropertyByName("目标角色")?.value?.value
                if (targetId == aim.id) return objectPropertyValue.getObject()!!
            }
            return null
        }
    }

    /**
     * Swaps the arguments, so the search runs in the aim's relation list for an entry naming the
     * owner.
     */
    fun getAim2OwnerRelationObject(): ObjectMaterial? = getRelationObject(aim, owner)
    fun getOwner2AimRelationObject(): ObjectMaterial? = getRelationObject(owner, aim)
}
