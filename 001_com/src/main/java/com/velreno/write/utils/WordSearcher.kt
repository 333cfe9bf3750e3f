/*
 * Finds dictionary words in a text with a character trie. put walks or creates one WordNode per
 * key character and marks the last one as an end that holds the data. search scans the text from
 * left to right and asks the root's findNode for a match at each position. A hit is recorded and
 * skipped as a whole, and a miss moves on by one character.
 */
package com.velreno.write.utils

class WordSearcher<T> {

    val rootNode = WordNode<T>()

    fun clear() {
        rootNode.clear()
    }

    fun isEmpty(): Boolean {
        return rootNode.isEmpty()
    }

    /**
     * An empty key is ignored, and putting the same key again overwrites its data.
     */
    fun put(key: String, data: T?) {
        rootNode.putNode(key, data)
    }

    /**
     * 返回文本中匹配到的结果列表
     * */
    fun search(text: String, maxLengthMode: Boolean = true): List<SearchResult<T>> {
        val list = arrayListOf<SearchResult<T>>()
        var index = 0
        while (index < text.length) {
            // With keys "ab" and "abc" and text "abcd", longest mode returns the "abc" node with
            // length 3, and shortest mode returns the "ab" node with length 2.
            val (node, length) = rootNode.findNode(text, index, maxLengthMode)
            // A miss can still carry a nonzero length, so only the node shows whether anything
            // matched.
            if (node == null) {
                index++
            } else {
                list += SearchResult(node, index, length)
                index += length
            }
        }
        return list
    }

    class SearchResult<T>(val node: WordNode<T>, val index: Int, val length: Int)

    class WordNode<T>(
        var data: T? = null,
        var isEnd: Boolean = false,
    ) {

        /**
         * Lets clear, isEmpty and findNode avoid reading nodeMap, which would create an empty map
         * on every leaf.
         */
        private var hasNodeMapInitialized = false
        private val nodeMap by lazy {
            hasNodeMapInitialized = true
            HashMap<Char, WordNode<T>>()
        }

        fun clear() {
            if (!hasNodeMapInitialized) {
                return
            }
            nodeMap.clear()
        }

        /**
         * 返回匹配到的路径节点和数量
         * */
        fun findNode(
            text: String, index: Int = 0, maxLengthMode: Boolean = true
        ): Pair<WordNode<T>?, Int> {
            val size = text.length
            if (index < 0 || size <= index) {
                return FIND_RESULT_NULL
            }
            if (!hasNodeMapInitialized) {
                return FIND_RESULT_NULL
            }
            val c = text[index]
            val node = nodeMap[c] ?: return FIND_RESULT_NULL
            if (!maxLengthMode && node.isEnd) {
                // 最小截断模式且当前节点是结束节点，直接返回当前节点和长度
                return node to 1
            }
            val (findNode, num) = node.findNode(text, index + 1, maxLengthMode)
            // A deeper end node wins, and this node is used only when nothing deeper matched; the
            // length adds this character to the deeper part.
            return if (findNode == null && node.isEnd) {
                node to 1
            } else {
                findNode to num + 1
            }
        }

        fun isEmpty(): Boolean {
            return !hasNodeMapInitialized || nodeMap.isEmpty()
        }

        fun putNode(
            key: String, data: T?, index: Int = 0
        ) {
            if (key.isEmpty()) {
                return
            }
            val size = key.length
            if (index < 0 || size <= index) {
                return
            }
            val c = key[index]
            // Reading nodeMap here creates this node's map on first use.
            val node = nodeMap[c] ?: WordNode()
            if (index == key.lastIndex) {
                node.isEnd = true
                node.data = data
            } else {
                node.putNode(key, data, index + 1)
            }
            nodeMap[c] = node
        }

        companion object {
            /**
             * Shared result for a miss: no node and zero length.
             */
            val FIND_RESULT_NULL: Pair<Nothing?, Int> = null to 0
        }
    }
}
