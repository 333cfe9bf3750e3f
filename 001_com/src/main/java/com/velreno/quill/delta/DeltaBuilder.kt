/*
 * Adds delete, insert and retain operations to the wrapped Delta's ops in call order. Each op is
 * run through the optional block before being added, and these methods return this for chaining;
 * append does not.
 */
package com.velreno.quill.delta

class DeltaBuilder(private val delta: Delta) {
    fun append(ops: List<Operation>) {
        delta.ops.addAll(ops)
    }

    fun delete(length: Int, block: (Operation.() -> Unit)? = null): DeltaBuilder {
        delta.ops.add(Operation.delete(length).also { block?.also { b -> b(it) } })
        return this
    }

    fun insert(string: String, block: (Operation.() -> Unit)? = null): DeltaBuilder {
        delta.ops.add(Operation.insert(string).also { block?.also { b -> b(it) } })
        return this
    }

    fun retain(length: Int, block: (Operation.() -> Unit)? = null): DeltaBuilder {
        delta.ops.add(Operation.retain(length).also { block?.also { b -> b(it) } })
        return this
    }
}
