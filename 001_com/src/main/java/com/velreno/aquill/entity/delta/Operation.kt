/*
 * Models one Quill Delta operation: an insert (a text string or an embed map), a delete count, or
 * a retain count, plus a string-keyed attribute map. Each typed property reads one key of that map
 * and falls back to a default when the key is missing. Writes go through attr, which drops the key
 * when given null or an empty string. The companion builders, attr and putAttribute all return
 * this same instance, so calls can be chained.
 */
package com.velreno.aquill.entity.delta

/**
 * Quill Delta
 */

class Operation(var insert: Any? = null, var delete: Int? = null, var retain: Int? = null) {
    /**
     * Values are stored untyped and getters parse their toString(), so a Boolean true and the
     * string "true" both read as bold = true.
     */
    val attributes: HashMap<String, Any> = hashMapOf()

    /**
     * Only null or "" removes the key; false, 0 or -1 are stored as values, so setting bold =
     * false keeps a "bold" entry.
     */
    fun attr(attrName: String, o: Any?): Operation {
        if (o == null || (o is String && o.isEmpty())) attributes.remove(attrName)
        else attributes[attrName] = o
        return this
    }

    companion object {
        fun insert(string: String) = Operation(insert = string)
        fun delete(length: Int) = Operation(delete = length)
        fun retain(length: Int) = Operation(retain = length)
    }

    enum class Align {
        Left, Right, Center, Justify
    }

    enum class Action {
        Insert, Delete, Retain
    }

    enum class ScriptType {
        Super, Sub, None
    }

    enum class ListType {
        Ordered, Bullet, None
    }

    /**
     * Precedence is insert, then delete, then retain, so an operation with none of them set still
     * reports Retain.
     */
    val action: Action
        get() = if (insert != null) Action.Insert else if (delete != null) Action.Delete else Action.Retain

    /**
     * The value is stored lowercase and capitalized on read to match the enum name: "center"
     * becomes "Center" and then Center. A missing key gives Left. A stored value that matches no
     * enum name makes valueOf throw.
     */
    var align: Align
        get() = Align.valueOf((attributes["align"]?.toString() ?: "left").capitalize())
        set(value) = attr("align", value.name.toLowerCase()).let { }

    /**
     * 该方法用于获取自定义属性
     */
    fun getAttr(attrName: String): Any? = attributes[attrName]


    var background: String
        get() = attributes["background"]?.toString() ?: ""
        set(value) = attr("background", value).let { }

    var blockquote: Boolean
        get() = attributes["blockquote"]?.toString()?.toBoolean() ?: false
        set(value) = attr("blockquote", value).let { }

    var bold: Boolean
        get() = attributes["bold"]?.toString()?.toBoolean() ?: false
        set(value) = attr("bold", value).let { }

    var code: Boolean
        get() = attributes["code-block"]?.toString()?.toBoolean() ?: false
        set(value) = attr("code-block", value).let { }

    /**
     * This setter bypasses attr but gives the same result: an empty color removes the key.
     */
    var color: String
        get() = attributes["color"]?.toString() ?: ""
        set(value) = if (value.isEmpty()) attributes.remove("color").let { } else attributes.put("color", value).let { }

    /**
     * 从插入内容获取文本内容，非文本不理解
     */
    val content: String
        get() = if (!isEmbed) insert as? String ?: "" else ""

    /**
     * @param attrName 自定义属性
     *
     * 从嵌入内容获取属性，非嵌入不理解
     */
    fun getEmbedObjectAttr(attrName: String): Any? = (insert as? Map<*, *>)?.get(attrName)

    var font: String
        get() = attributes["font"]?.toString() ?: ""
        set(value) = attr("font", value).let { }

    /**
     * A missing or non-numeric value reads as -1. Setting -1 stores -1 rather than removing the
     * key. The same holds for indent.
     */
    var header: Int
        get() = attributes["header"]?.toString()?.toIntOrNull() ?: -1
        set(value) = attr("header", value).let { }

    var indent: Int
        get() = attributes["indent"]?.toString()?.toIntOrNull() ?: -1
        set(value) = attr("indent", value).let { }

    val isEmbed: Boolean
        get() = insert is Map<*, *>

    var italic: Boolean
        get() = attributes["italic"]?.toString()?.toBoolean() ?: false
        set(value) = attr("italic", value).let { }

    var link: String
        get() = attributes["link"]?.toString() ?: ""
        set(value) = attr("link", value).let { }

    /**
     * None is written as null, so it removes the key, and a missing key reads back as None.
     */
    var list: ListType
        get() = ListType.valueOf((attributes["list"]?.toString() ?: "none").capitalize())
        set(value) = attr("list", if (value == ListType.None) null else value.name.toLowerCase()).let { }

    /**
     * Only the exact string "rtl" counts as right-to-left. Setting false removes "direction".
     */
    var right2Left: Boolean
        get() = attributes["direction"] == "rtl"
        set(value) = attr("direction", if (value) "rtl" else null).let { }

    var script: ScriptType
        get() = ScriptType.valueOf((attributes["script"]?.toString() ?: "none").capitalize())
        set(value) = attr("script", if (value == ScriptType.None) null else value.name.toLowerCase()).let { }

    var size: String
        get() = attributes["size"]?.toString() ?: ""
        set(value) = attr("size", value).let { }

    var strike: Boolean
        get() = attributes["strike"]?.toString()?.toBoolean() ?: false
        set(value) = attr("strike", value).let { }

    var underline: Boolean
        get() = attributes["underline"]?.toString()?.toBoolean() ?: false
        set(value) = attr("underline", value).let { }

    /**
     * Unlike attr, this stores empty values as they are and overwrites any existing keys.
     */
    fun putAttribute(vararg attrPair: Pair<String, Any>): Operation {
        attributes.putAll(attrPair)
        return this
    }

    /**
     * Keys are sorted so the output does not depend on HashMap order. Each entry is followed by a
     * comma, for example "bold:true,color:red,".
     */
    override fun toString(): String {
        val attrStr = StringBuilder().apply {
            attributes.keys.sortedBy { it }.forEach { name ->
                append("$name:${attributes[name]},")
            }
        }
        return "Operation(insert=$insert, delete=$delete, retain=$retain, attributes=$attrStr)"
    }
}
