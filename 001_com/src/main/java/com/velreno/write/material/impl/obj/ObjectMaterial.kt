/*
 * Wraps one stored object definition as an ObjectHead (id, name, description, tags, aliases,
 * template list, modifier bits) plus an ObjectContent (properties, display order, overridden
 * values), read and written through BaseMaterial. Template relations are resolved by loading other
 * objects by id through objectLoader, so isAssignableFrom can recurse through the template chain.
 * Applying or removing a template also edits the content's orderList and overwriteValueMap, whose
 * keys use the "objectId@propertyId" form. Heads and contents of data version 0 or 1 can be read,
 * but writing always produces version 1.
 */
package com.velreno.write.material.impl.obj

import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.UnsupportedDataVersionException
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.material.utils.serialize.ObjectMaterialSerializerV0
import com.velreno.write.material.utils.serialize.ObjectMaterialSerializerV1

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Vector
import java.util.logging.Logger

open class ObjectMaterial(path: String, val objectLoader: ObjectLoader) : BaseMaterial<ObjectHead, ObjectContent>(path) {

    val logger: Logger = Logger.getLogger(javaClass.simpleName)
    /**
     * While this is non-null, save does nothing.
     */
    var fromValue: ObjectPropertyValue? = null
        internal set
    open var readOnly = false

    open var packageName: String = ""
        set(value) {
            // Dots are refused because id joins this name and head.id with a dot, e.g. "core" and
            // "hero" give "core.hero"; an empty package leaves the bare head.id.
            if (value.contains(".")) throw IllegalArgumentException("包名中不能包含小数点.")
            else field = value
        }

    var id: String
        get() = "${if (packageName.isEmpty()) head.id else "$packageName.${head.id}"}"
        set(value) {
            head.id = value
        }
    var name: String
        get() = head.name
        set(value) {
            head.name = value
        }
    var desc: String
        get() = head.desc
        set(value) {
            head.desc = value
        }
    val tags: List<String>
        get() = head.tags
    val templates: List<String>
        get() = head.templates
    val alias: List<String>
        get() = head.alias
    val modifiers: Int
        get() = head.modifiers

    var isTemplate: Boolean
        get() = ObjectModifier.isTemplate(head.modifiers)
        set(value) {
            // OR sets the TEMPLATE bit and AND with its inverse clears it, leaving all other
            // modifier bits unchanged.
            head.modifiers = if (value) head.modifiers or ObjectModifier.TEMPLATE
            else head.modifiers and ObjectModifier.TEMPLATE.inv()
        }
    var isSingleton: Boolean
        get() = ObjectModifier.isSingleton(head.modifiers)
        set(value) {
            head.modifiers = if (value) head.modifiers or ObjectModifier.SINGLETON
            else head.modifiers and ObjectModifier.SINGLETON.inv()
        }
    val typeId: String
        get() = if (isAssignableFrom(ObjectType.Object)) "object@$id"
        else "enum@$id"

    override fun toString(): String {
        return """设定ID：$id
设定名称：$name
设定描述：$desc
是否模板：$isTemplate
是否单例：$isSingleton
使用模板：[${templates.joinToString()}]
使用标签：[${tags.joinToString()}]"""
    }

    fun isAssignableFrom(metaType: ObjectType) = isAssignableFrom(metaType.name)

    fun isAssignableFrom(template: String): Boolean {
        // Returns true when the name is listed directly, equals this object's own full id, or
        // names a built-in type that is listed.
        val metaType = ObjectType.fromName(template)
        //如果模板类型是继承自模板的
        if (head.templates.contains(template) || template == id ||
            (metaType != null && head.templates.contains(metaType.name))
        ) return true
        // An object with no templates counts as a plain Object.
        if (head.templates.isEmpty() && template == ObjectType.Object.name) return true
        head.templates.forEach {
            // Built-in type names are matched case-insensitively here and skipped; every other
            // template is loaded and asked the same question recursively.
            if (!arrayOf(ObjectType.Object.name, ObjectType.Enum.name, ObjectType.Text.name)
                    .contains(it.toLowerCase().capitalize())
            ) {
                try {
                    if (objectLoader.loadObjectById(it).isAssignableFrom(template)) return true
                } catch (e: ObjectNotFoundException) {
                    // 模板无法加载时，仅判定为 Object 类型
                    if (template.toLowerCase().capitalize() == ObjectType.Object.name) return true
                }
            }
        }
        return false
    }

    /**
     * Returns false when the template, or a template that already extends it, is present, so the
     * list holds no redundant entries.
     */
    fun applyTemplate(objectMaterial: ObjectMaterial): Boolean {
        if (!objectMaterial.isTemplate) throw IllegalArgumentException("对象不是模板，无法应用")
        if (isAssignableFrom(objectMaterial.id)) return false
        if (head.templates.contains(objectMaterial.id)) return false
        val toRemove = arrayListOf<String>()
        // Drops templates the new one already covers: if B extends A and this object lists A,
        // applying B replaces A with B.
        templates.forEach { id -> if (objectMaterial.isAssignableFrom(id)) toRemove += id }
        head.templates.removeAll(toRemove)
        head.templates += objectMaterial.id
        // Only the template's specific properties are added to the order, keyed by their full ids.
        objectMaterial.orderedProperties.forEach { if (it.isSpecific) content.orderList += it.fullId }
        // An explicit template replaces the implicit Object entry.
        head.templates -= ObjectType.Object.name
        return true
    }

    fun applyTemplate(template: String): Boolean {
        // Built-in types are moved to the end of the list without loading anything and always
        // report success; any other id is loaded, which can throw when it cannot be found.
        return if (template == ObjectType.Object.name
            || template == ObjectType.Enum.name
            || template == ObjectType.Text.name
        ) {
            head.templates.removeAll { it == template };head.templates += template;true
        } else {
            applyTemplate(objectLoader.loadObjectById(template))
        }
    }

    /**
     * Does nothing unless the template is listed directly; inherited ones are untouched.
     */
    fun removeTemplate(template: String, removeProperty: Boolean = true) {
        if (!templates.contains(template)) return
        head.templates -= template
        if (removeProperty) {
            // Entries whose keys start with "template@" came from that template, so they are
            // dropped from the order and from the overridden values.
            content.orderList.removeAll { it.startsWith("$template@") }
            content.overwriteValueMap.keys.filter { it.startsWith("$template@") }
                .forEach { content.overwriteValueMap.remove(it) }
        }
    }

    fun removeTemplate(objectMaterial: ObjectMaterial) {
        removeTemplate(objectMaterial.id)
    }

    fun clone(): ObjectMaterial {
        // The copy shares path and loader, gets its own cloned head and a content rebound to it,
        // and keeps the default readOnly and fromValue.
        return ObjectMaterial(path, objectLoader).apply {
            this.packageName = this@ObjectMaterial.packageName
            head = this@ObjectMaterial.head.clone()
            content = this@ObjectMaterial.content.clone(this)
        }
    }

    fun addProperty(
        name: String,
        type: String,
        value: Any? = null,
        isSpecific: Boolean = true,
        isMultipleValue: Boolean = false
    ): ObjectProperty {
        // Created as Unspecified first, then given the free-form type string.
        val property = addProperty(name, ObjectType.Unspecified, value, isSpecific, isMultipleValue)
        property.type = type
        return property
    }

    fun addProperty(
        name: String,
        metaType: ObjectType,
        value: Any? = null,
        isSpecific: Boolean = true,
        isMultipleValue: Boolean = false
    ) = content.addProperty(name, metaType, value, isSpecific, isMultipleValue)

    fun getPropertyById(propertyId: String): ObjectProperty? {
        return content.getPropertyById(propertyId)
    }

    fun setPropertyValueByName(
        propertyName: String,
        value: Any,
        index: Int = 0,
        objectLoader: ObjectLoader = this.objectLoader,
        valueType: ObjectType? = null
    ) {
        content.setPropertyValueByName(propertyName, value, index, objectLoader, valueType)
    }

    fun setPropertyValue(
        propertyId: String,
        value: Any,
        index: Int = 0,
        objectLoader: ObjectLoader = this.objectLoader,
        valueType: ObjectType? = null
    ) {
        content.setPropertyValue(propertyId, value, index, objectLoader, valueType)
    }

    fun updateTemplates(addTemplates: Collection<String>, removeTemplates: Collection<String>) {
        val needRemove = arrayListOf<String>()
        // Every non-built-in id to add is loaded before anything changes, so a failing load leaves
        // the templates as they were.
        addTemplates.forEach {
            if (!arrayOf(ObjectType.Object.name, ObjectType.Enum.name, ObjectType.Text.name).contains(it)) {
                val obj = objectLoader.loadObjectById(it)
                for (item in removeTemplates) {
                    if (obj.isAssignableFrom(item)) needRemove += item
                }
            }
        }
        // Removals run before additions, so an id in both lists ends up applied again.
        removeTemplates.forEach { removeTemplate(it) }
        addTemplates.forEach { applyTemplate(it) }
    }

    fun removeAlias(alias: String) = head.alias.remove(alias)

    fun renameAlias(oldAlias: String, newAlias: String): Boolean {
        // Returns false when the old alias is missing or the new one is already taken; a
        // successful rename keeps the alias in its position.
        val index = head.alias.indexOf(oldAlias)
        if (index < 0) return false
        if (head.alias.contains(newAlias)) return false
        head.alias[index] = newAlias
        return true
    }

    fun addAlias(alias: String): Boolean {
        if (this.alias.contains(alias)) return false
        head.alias += alias
        return true
    }

    fun deleteProperty(property: ObjectProperty) {
        // An inherited property is only hidden from the order by its "objectId@id" key; an own
        // property is deleted outright.
        if (property.isExtendFromTemplate) content.orderList -= "${property.objectId}@${property.id}"
        else content.propertyList -= property
    }

    override fun openInputStream(): InputStream = objectLoader.openInputStream(path)

    override fun openOutputStream(): OutputStream = objectLoader.openOutputStream(path)

    override fun save() {
        // Objects that are read-only or built from a value are never written.
        if (readOnly) return
        if (fromValue == null) {
            val directory = File(path).parent
            // Saves only if no material with this name exists in the same directory, or that
            // material is this file; otherwise the call quietly does nothing.
            val material = objectLoader.findMaterialWithNameInDir(name, directory)
            if (material == null || material == path) super.save()
        }
    }

    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): ObjectContent? {
        // Content shorter than two bytes is treated as absent and yields null.
        if (bytes.size < 2) return null
        return when (dataVersion.toInt()) {
            0 -> ObjectMaterialSerializerV0.deserializeContent(this, bytes)
            1 -> ObjectMaterialSerializerV1.deserializeContent(this, bytes)
            else -> throw UnsupportedDataVersionException("object", dataVersion)
        }
    }

    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): ObjectHead? {
        // Heads under 13 bytes yield null; unknown versions throw.
        if (bytes.size < 13) return null
        return when (dataVersion.toInt()) {
            0 -> ObjectMaterialSerializerV0.deserializeHead(bytes)
            1 -> ObjectMaterialSerializerV1.deserializeHead(bytes)
            else -> throw UnsupportedDataVersionException(typeName, dataVersion)
        }
    }

    override fun serializeContent(content: ObjectContent?): ByteArray {
        // Always version 1, matching dataVersionCode, so a version 0 file is rewritten as version
        // 1 on its next save.
        return ObjectMaterialSerializerV1.serializeContent(content)
    }

    override fun serializeHead(head: ObjectHead?): ByteArray {
        return ObjectMaterialSerializerV1.serializeHead(head)
    }

    override fun getDefaultContent(): ObjectContent {
        return ObjectContent(this, objectLoader)
    }

    fun findPropertyByName(name: String): ObjectProperty? {
        return content.findPropertyByName(name)
    }

    val isFromValue: Boolean
        get() = fromValue != null

    override fun getDefaultHead(): ObjectHead {
        // A fresh head gets a generated id.
        return ObjectHead().apply { id = ObjectMaterialUtils.generateId() }
    }

    override val dataVersionCode: Short
        get() = 1

    override val typeName: String
        get() = "object"

    override val extensionName: String
        get() = "obj"

    val propertyList: Vector<ObjectProperty>
        get() = content.allPropertyList
    val individualProperties: Vector<ObjectProperty>
        get() = content.propertyList
    val orderedProperties: List<ObjectProperty>
        get() {
            // Every property is indexed by full id, and this object's own properties by short id
            // as well, so orderList may use either form.
            val dir = HashMap<String, ObjectProperty>()
            propertyList.forEach {
                dir[it.fullId] = it
                if (it.objectId == id) dir[it.id] = it
            }
            val order = LinkedHashSet<ObjectProperty>()
            // Entries that match no property are skipped, and the set keeps only the first
            // occurrence: with id "hero", the order ["hp", "hero@hp", "gone"] gives the hp
            // property once.
            content.orderList.forEach { order += dir[it] ?: return@forEach }
            return ArrayList<ObjectProperty>(order)
        }
}
