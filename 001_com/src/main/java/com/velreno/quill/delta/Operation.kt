/*
 * Represents one delta operation: an insert of text or of an embed map, a delete count, or a
 * retain count, plus formatting attributes kept in a string-keyed map. The typed properties below
 * are views over that map: they read with defaults and mostly write through attr, which removes a
 * key instead of storing null or an empty string. A caller folds a neighbouring operation into
 * this one by calling merge, which first asks canMerge and then mutates only the receiver.
 */
package com.velreno.quill.delta

class Operation(private var insert: Any? = null, var delete: Int? = null, var retain: Int? = null) {

    companion object {
        /**
         * Each factory sets exactly one of the three fields, so action reports the matching kind.
         */
        fun delete(length: Int): Operation {
            return Operation(delete = length)
        }
        fun insert(string: String): Operation {
            return Operation(insert = string)
        }
        fun retain(length: Int): Operation {
            return Operation(retain = length)
        }
    }

    enum class Action{Insert,Delete,Retain}
    enum class Align { Left,Right,Center,Justify,None }
    enum class ListType { Ordered,Bullet,None }
    enum class ScriptType{ Super,Sub,None }

    val attributes = HashMap<String, Any>()
    /**
     * Chosen by priority, insert first and then delete; an operation with no field set reports
     * Retain.
     */
    val action: Action get() = when {
        insert != null -> Action.Insert
        delete != null -> Action.Delete
        else -> Action.Retain
    }

    fun attr(attrName: String, value: Any?): Operation = apply {
        // Null and empty strings remove the key, but a Boolean false or a number such as -1 is
        // stored as given.
        if (value == null || value is String && value.isEmpty()) {
            attributes.remove(attrName)
        } else {
            attributes[attrName] = value
        }
    }
    fun getAttr(attrName: String): Any? = attributes[attrName]
    /**
     * Deletes merge whatever their attributes. Two text inserts or two retains go on to the attribute
     * check. Any other pairing, including any embed, cannot merge.
     */
    fun canMerge(other: Operation): Boolean {
        if (this.isEmbed || other.isEmbed) {
            return false
        }
        if (this.insert == null || other.insert == null) {
            if (this.retain == null || other.retain == null) {
                return this.delete != null && other.delete != null
            }
        }
        if (attributes.size != other.attributes.size) {
            return false
        } else {
            for ((attrKey, value) in attributes) {
                val otherValue = other.getAttr(attrKey)
                // Attribute maps need equal sizes and equal values key by key; a key missing from
                // other reads as null and is compared as false.
                if ((value ?: false) != (otherValue ?: false)) {
                    return false
                }
            }
            return true
        }
    }

    val isEmbed: Boolean
        get() = this.insert is Map<*, *>

    var right2Left: Boolean
        get() = attributes["direction"] == "rtl"
        set(value) {
            // Setting false passes null, so the direction key is removed rather than stored.
            attr("direction", if (value) "rtl" else null)
        }

    val content: String
        get() = when {
            isEmbed -> ""
            else -> this.insert as? String ?: ""
        }
    fun getEmbedObjectAttr(attrName: String): Any? {
        // Returns null for text inserts and for keys the embed map lacks.
        return (this.insert as? Map<String, Any>)?.get(attrName)
    }

    var background: String
        get() = attributes["background"]?.toString() ?: ""
        set(value) {
            attr("background", value)
        }
    /**
     * Boolean getters read the stored value's text, so both Boolean true and the string "true"
     * count as set, since toBoolean ignores case.
     */
    var blockquote: Boolean
        get() = attributes["blockquote"]?.toString()?.toBoolean() ?: false
        set(value) {
            attr("blockquote", value)
        }
    var bold: Boolean
        get() = attributes["bold"]?.toString()?.toBoolean() ?: false
        set(value) {
            attr("bold", value)
        }
    var code: Boolean
        get() = attributes["code-block"]?.toString()?.toBoolean() ?: false
        set(value) {
            attr("code-block", value)
        }
    var color: String
        get() = attributes["color"]?.toString() ?: ""
        set(value) {
            // Behaves like attr for a non-null string: an empty value removes the key.
            if(value.isEmpty()) {
                attributes.remove("color")
            } else {
                attributes["color"] = value
            }
        }
    var font: String
        get() = attributes["font"]?.toString() ?: ""
        set(value) {
            attr("font", value)
        }
    var header: Int
        get() = attributes["header"]?.toString()?.toIntOrNull() ?: -1
        set(value) {
            attr("header", value)
        }
    var indent: Int
        get() = attributes["indent"]?.toString()?.toIntOrNull() ?: -1
        set(value) {
            attr("indent", value)
        }
    var italic: Boolean
        get() = attributes["italic"]?.toString()?.toBoolean() ?: false
        set(value) {
            attr("italic", value)
        }
    var link: String
        get() = attributes["link"]?.toString() ?: ""
        set(value) {
            attr("link", value)
        }
    var size: String
        get() = attributes["size"]?.toString() ?: ""
        set(value) {
            attr("size", value)
        }
    var strike: Boolean
        get() = attributes["strike"]?.toString()?.toBoolean() ?: false
        set(value) {
            attr("strike", value)
        }
    var underline: Boolean
        get() = attributes["underline"]?.toString()?.toBoolean() ?: false
        set(value) {
            attr("underline", value)
        }

    var align: Align
        get() {
            // The first letter of the stored string is upper-cased to match the enum name, so
            // "center" becomes Center and an absent key becomes None; any other value makes
            // valueOf throw IllegalArgumentException.
            return Align.valueOf((attributes["align"]?.toString() ?: "none").capitalize())
        }
        set(value) {
            // None maps to null, so attr removes the key and the getter reads None again.
            attr("align", when (value) {
                Align.Center -> "center"
                Align.Left -> "left"
                Align.Right -> "right"
                Align.Justify -> "justify"
                Align.None -> null
            })
        }
    var script: ScriptType
        get() {
            return ScriptType.valueOf((attributes["script"]?.toString() ?: "none").capitalize())
        }
        set(value) {
            attr("script", when (value) {
                ScriptType.Super -> "super"
                ScriptType.Sub -> "sub"
                ScriptType.None -> null
            })
        }
    var list: ListType
        get() {
            return ListType.valueOf((attributes["list"]?.toString() ?: "none").capitalize())
        }
        set(value) {
            attr("list", when (value) {
                ListType.Bullet -> "bullet"
                ListType.Ordered -> "ordered"
                ListType.None -> null
            })
        }

    fun merge(other: Operation): Boolean {
        return if (!canMerge(other)) {
            false
        } else {
            when {
                insert != null -> {
                    // Only text inserts reach here because canMerge rejects embeds; "ab" merged
                    // with "c" gives "abc".
                    this.insert = "${this.insert}${other.insert ?: ""}"
                }
                delete != null -> {
                    // A delete of 2 merged with a delete of 3 becomes a delete of 5.
                    this.delete = this.delete!! + (other.delete ?: 0)
                }
                retain != null -> {
                    this.retain = this.retain!! + (other.retain ?: 0)
                }
            }
            true
        }
    }

    fun putAttribute(vararg attrPair: Pair<String, Any>): Operation {
        // Writes straight into the map without going through attr, so empty strings are kept and
        // existing keys are overwritten.
        attributes.putAll(attrPair)
        return this
    }

    override fun toString(): String {
        val propString = StringBuilder().apply {
            // Keys are sorted so equal attribute sets print the same text whatever the hash order;
            // each entry ends with a comma.
            attributes.keys.sortedBy { it }.forEach { key ->
                append("$key:${attributes[key]},")
            }
        }
        return "Operation(insert=$insert, delete=$delete, retain=$retain, attributes=$propString)"
    }

}
