/*
 * A chainable list of Quill operations kept in the order added. Each builder method appends one
 * Operation and returns the same Delta.
 */
package com.velreno.quill.delta

/**
 * Quill 的内容格式：一串插入、删除、保留操作
 */
class Delta {
    val ops = ArrayList<Operation>()

    /**
     * block 中设置该段文字的格式
     */
    fun insert(string: String, block: (HashMap<String, Any>.() -> Unit)? = null): Delta {
        ops.add(Operation.insert(string).also { op -> block?.invoke(op.attributes) })
        return this
    }

    fun retain(length: Int): Delta {
        ops.add(Operation.retain(length))
        return this
    }

    fun delete(length: Int): Delta {
        ops.add(Operation.delete(length))
        return this
    }

    /**
     * Joins each operation's content in order with no separator.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        ops.forEach { sb.append(it.content) }
        return sb.toString()
    }
}

fun buildDelta(block: DeltaBuilder.() -> Unit): Delta {
    return Delta().also { DeltaBuilder(it).block() }
}

/**
 * This is a getter, so each read gives a new Delta, and edits to one never show in the next.
 */
val emptyDelta: Delta
    get() = Delta()
