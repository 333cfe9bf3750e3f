/*
 * Holds one tree node with an entity, a title, child nodes and a string-keyed attribute map, and
 * can flatten its subtree into a list or deep-copy it.
 */
package app.tree

import java.util.LinkedList

class Node<T>(
        var entity: T? = null,
        var title: String = "") : Cloneable {

    var children = ArrayList<Node<T>>()
        private set

    private var attributes = hashMapOf<String, Any>()

    fun addAll(collection: Collection<Node<T>>): Boolean {
        return children.addAll(collection)
    }

    fun add(node: Node<T>): Boolean {
        return children.add(node)
    }

    fun setAttribute(key: String, value: Any) {
        this.attributes[key] = value
    }

    fun getAttribute(key: String): Any? {
        return this.attributes[key]
    }

    fun flatToList(): LinkedList<Node<T>> {
        val result = LinkedList<Node<T>>()
        val stack = LinkedList<Node<T>>()
        // This is a depth-first walk with an explicit stack; foundSet skips nodes reached twice,
        // compared by identity since equals is not overridden.
        stack.push(this)
        val foundSet = HashSet<Node<T>>()
        @Suppress("LoopToCallChain")
        while (!stack.isEmpty()) {
            val pop = stack.pop()
            if (foundSet.contains(pop)) {
                continue
            } else {
                foundSet.add(pop)
            }
            // push prepends, so A with children B and C yields [B, C, A], with the root last.
            result.push(pop)
            pop.children.forEach {
                stack.push(it)
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    public override fun clone(): Node<T> {
        val result = super.clone() as Node<T>
        // super.clone shares the list and the map, so both are replaced; children are cloned
        // recursively, while attribute values and the entity stay shared.
        result.children = ArrayList()
        children.forEach {
            result.children.add(it.clone())
        }
        result.attributes = this.attributes.clone() as HashMap<String, Any>
        return result
    }

    companion object
}
