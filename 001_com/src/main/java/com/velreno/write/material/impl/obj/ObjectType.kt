/*
 * Enumerates property metadata types, with string constants that spell the same names, Chinese
 * display names, and lookups by ordinal or by a name whose first letter is capitalized.
 */
package com.velreno.write.material.impl.obj

/**
 * 属性的元数据类型。按序号存储，顺序与 ObjectTypeProto 一致，不可调整。
 */
enum class ObjectType {
    Unspecified,
    Text,
    Number,
    Object,
    Enum,
    Array,
    LinkedText,
    Expression;

    companion object {
        const val TYPE_TEXT = "Text"
        const val TYPE_NUMBER = "Number"
        const val TYPE_OBJECT = "Object"
        const val TYPE_ENUM = "Enum"
        const val TYPE_LINKED_TEXT = "LinkedText"
        const val TYPE_EXPRESSION = "Expression"

        /**
         * 只能保存单个值的类型
         */
        val SINGLE_ONLY_TYPES = arrayOf(LinkedText, Expression)

        /**
         * Unspecified has no entry here, so a lookup for it returns null.
         */
        val TYPE_NAME_MAP = mapOf(
            Text to "文本",
            Number to "数字",
            Object to "其它设定",
            Enum to "列表项",
            Array to "集合",
            LinkedText to "外部文本",
            Expression to "表达式"
        )

        /**
         * An ordinal outside the entries, negative ones included, maps to Unspecified instead of
         * throwing; for example 8 gives Unspecified.
         */
        fun fromOrdinal(ordinal: Int): ObjectType = values().getOrElse(ordinal) { Unspecified }

        /**
         * The byte is widened with its sign, so a byte of -1 gives Unspecified.
         */
        fun fromOrdinal(ordinal: Byte): ObjectType = fromOrdinal(ordinal.toInt())

        /**
         * 名称不分大小写首字母，"object" 与 "Object" 相同；不是内置类型时返回 null
         */
        fun fromName(name: String): ObjectType? = values().find { it.name == name.capitalize() }
    }
}
