/*
 * Keeps a character's properties as two parallel lists of names and values that every mutator
 * changes together, so position i in one list matches position i in the other. Equality compares
 * hash keys of the joined names and of the joined values.
 */
package com.velreno.write.common.material.impl.character

import app.format.getHashKey
import com.velreno.write.material.BaseMaterialContent

class CharacterContent : BaseMaterialContent() {
    private val propNames = ArrayList<String>()
    private val propValues = ArrayList<String>()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != CharacterContent::class.java) return false
        val thisPropNames = this.propNames.joinToString().getHashKey()
        val otherPropNames = (other as CharacterContent).propNames.joinToString().getHashKey()
        if (thisPropNames != otherPropNames) return false
        val thisPropValues = this.propValues.joinToString().getHashKey()
        val otherPropValues = other.propValues.joinToString().getHashKey()
        return thisPropValues == otherPropValues
    }

    /**
     * Rebuilt on every read, so changes to the returned list do not reach the content.
     */
    val pairList: ArrayList<kotlin.Pair<String, String>>
        get() = ArrayList<kotlin.Pair<String, String>>().apply {
            for (i in propNames.indices) {
                add(propNames[i] to propValues[i])
            }
        }
    fun getPropAt(index: Int) = kotlin.Pair(propNames[index], propValues[index])
    /**
     * Rebuilt on each read and kept in list order; if two entries share a name, the later value
     * wins.
     */
    val propMap: LinkedHashMap<String, String>
        get() = LinkedHashMap<String, String>().apply {
            for (i in propNames.indices) {
                put(propNames[i], propValues[i])
            }
        }

    override fun hashCode(): Int {
        return 31 * propNames.hashCode() + propValues.hashCode()
    }

    fun indexOf(name: String) = propNames.indexOf(name)
    fun moveProp(fromIndex: Int, toIndex: Int) {
        // Inserts a copy at toIndex, then removes the original, which sits one place further right
        // if the copy went before it: names [a,b,c] with moveProp(2,0) become [c,a,b,c], then
        // index 3 is removed, giving [c,a,b]; moveProp(0,2) gives [a,b,a,c], then index 0 is
        // removed, giving [b,a,c].
        if (fromIndex == toIndex) return
        val name = propNames[fromIndex]
        val value = propValues[fromIndex]
        propNames.add(toIndex, name)
        propValues.add(toIndex, value)
        removePropAt(if (toIndex < fromIndex) fromIndex + 1 else fromIndex)
    }

    fun removeProp(name: String) {
        val index = propNames.indexOf(name)
        if (index < 0) return
        propNames.removeAt(index)
        propValues.removeAt(index)
    }

    fun removePropAt(index: Int) {
        propNames.removeAt(index)
        propValues.removeAt(index)
    }

    /**
     * Renames and overwrites at oldName's first index and returns that index; returns -1 and
     * changes nothing when oldName is absent.
     */
    fun setProp(oldName: String, newName: String, value: String): Int {
        val index = propNames.indexOf(oldName)
        if (index >= 0) {
            propNames[index] = newName
            propValues[index] = value
        }
        return index
    }

    /**
     * Updates the first entry with this name, or appends a new pair at the end.
     */
    fun setProp(name: String, value: String) {
        val index = propNames.indexOf(name)
        if (index < 0) {
            propNames.add(name)
            propValues.add(value)
        } else {
            propValues[index] = value
        }
    }
}
