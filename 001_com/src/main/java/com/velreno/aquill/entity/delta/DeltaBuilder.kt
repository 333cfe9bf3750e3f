/*
 * Appends retain, insert and delete operations to the wrapped Delta in call order; each method
 * returns the builder for chaining, and an optional block configures the new operation.
 */
package com.velreno.aquill.entity.delta

class DeltaBuilder(private val delta: Delta) {
    fun retain(length: Int, block: (Operation.() -> Unit)? = null): DeltaBuilder {
        val operation = Operation.retain(length)
        // The block runs before the add, so the operation is stored already configured.
        block?.invoke(operation)
        delta.ops.add(operation)
        return this
    }

    fun insert(string: String, block: (Operation.() -> Unit)? = null): DeltaBuilder {
        val operation = Operation.insert(string)
        block?.invoke(operation)
        delta.ops.add(operation)
        return this
    }

    fun delete(length: Int, block: (Operation.() -> Unit)? = null): DeltaBuilder {
        val operation = Operation.delete(length)
        block?.invoke(operation)
        delta.ops.add(operation)
        return this
    }

    /**
     * Adds the given operations unchanged and returns nothing, so it cannot be chained.
     */
    fun append(ops: List<Operation>) {
        delta.ops.addAll(ops)
    }
}
