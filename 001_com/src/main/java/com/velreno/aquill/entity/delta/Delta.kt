/*
 * Holds an ordered list of operations; equality and hashCode compare a key that getHashKey derives
 * from every operation's toString joined in order, while toString joins only each operation's
 * content.
 */
package com.velreno.aquill.entity.delta

import app.format.getHashKey

class Delta {
    val ops = ArrayList<Operation>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val otherDelta = other as Delta
        // Order matters: the same operations in another order give a different joined string.
        return generateOpsSign(ops) == generateOpsSign(otherDelta.ops)
    }

    fun generateOpsSign(ops: List<Operation>): String {
        val sb = StringBuilder()
        ops.forEach { sb.append(it.toString()) }
        return getHashKey(sb.toString())
    }

    override fun hashCode(): Int {
        // Uses the same key as equals, so equal deltas get equal hash codes.
        return generateOpsSign(ops).hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        ops.forEach { sb.append(it.content) }
        return sb.toString()
    }
}
