/*
 * Holds the mutable header fields of an object material. clone builds a new head, copies the
 * scalar fields, and appends the contents of each list into the new head's own lists, so adding to
 * or removing from one head's lists does not affect the other. pictures is a CopyOnWriteArrayList.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.BaseMaterialHead
import java.util.concurrent.CopyOnWriteArrayList

class ObjectHead : BaseMaterialHead() {
    var id: String = ""
    var modifiers: Int = 0
    var name: String = ""
    var desc: String = ""
    val alias = arrayListOf<String>()
    val templates = arrayListOf<String>()
    val tags = arrayListOf<String>()
    var cover: String = ""
    val pictures = CopyOnWriteArrayList<PictureInfo>()

    fun clone(): ObjectHead {
        return ObjectHead().also {
            it.id = id
            it.modifiers = modifiers
            it.name = name
            it.desc = desc
            it.alias += alias
            it.templates += templates
            it.tags += tags
            it.cover = cover
            // Only the references are copied, so both heads share the same PictureInfo instances.
            it.pictures += pictures
        }
    }

    /**
     * Gives exactly the same result as clone.
     */
    fun duplicate(): ObjectHead = clone()
}
