/*
 * Uploads a book to the server as a trimmed nested map and merges the server's reply back into the
 * local book. syncBook uses getPatchParamsMap to turn the book into a map of a few chosen fields.
 * extractChildren then replaces the node list with per-node maps, recursively. The map is
 * round-tripped through gson into a fresh Book and sent with the device id. On success, returned
 * nodes are merged into the local tree two levels deep by createTime, the sync is confirmed, the
 * whole tree is marked synchronized, and the book is saved.
 */
package com.velreno.write.common.utils.core

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.retrofit.bookService
import com.velreno.write.common.utils.globalDeviceId
import com.velreno.write.common.utils.gson.gson
import retrofit2.HttpException
import retrofit2.Response

object BookSynchronizer {
    /**
     * 将 parentMap 中 fieldName 字段下的子节点逐个转为属性 map，并递归处理其子节点
     * @param book 需要进行解析的目标书籍
     * @param parentMap 需要进行信息拓展的初始元素
     * */
    fun extractChildren(
        book: Book,
        parentMap: MutableMap<String, Any?>,
        fieldName: String = "children",
        vararg mustProperty: String
    ) {
        // Returns without change when the field is missing or null, which ends the recursion at
        // nodes whose map holds no such entry.
        val youthChildren = parentMap[fieldName] as ArrayList<Node>? ?: return
        val mapList = mutableListOf<Any>()
        youthChildren.forEach { child ->
            val map = getPatchParamsMap(child, Node::class.java, HashMap(), *mustProperty)
            // The content value is replaced only when content was among the copied properties;
            // otherwise the map carries no content key.
            if (map.containsKey("content")) {
                BookUtil.getContentEntity(book, child)
                map["content"] = BookUtil.getContentEntity(book, child)
            }
            // Recurses into the child's own map first, so grandchildren are already converted when
            // the map is added to the list.
            extractChildren(book, map, fieldName, *mustProperty)
            mapList.add(map)
        }
        // The list of Node objects is swapped for a list of maps, so the whole subtree under
        // parentMap becomes plain maps that gson can serialize.
        parentMap[fieldName] = mapList
    }

    /**
     * 将bean 转化为带有指定属性名称的 map
     * */
    fun <T> getPatchParamsMap(
        entity: T,
        clazz: Class<T>,
        modifyMap: MutableMap<String, Long>,
        vararg mustProperty: String
    ): MutableMap<String, Any?> {
        // Each key of modifyMap names a field declared on clazz itself, not an inherited one. Its
        // Long value is ignored and replaced by the field's value, or by null when the field is
        // missing or unreadable.
        val map = modifyMap.mapValues {
            try {
                val field = clazz.getDeclaredField(it.key)
                field.isAccessible = true
                field.get(entity)
            } catch (e: Exception) {
                null
            }
        }.toMutableMap()
        // Unlike modifyMap entries, a mustProperty name that cannot be read is skipped and leaves
        // no key. Example: an entity with id 5 and mustProperty id and nope gives {id=5}.
        mustProperty.forEach {
            try {
                val field = clazz.getDeclaredField(it)
                field.isAccessible = true
                map[it] = field.get(entity)
            } catch (e: Exception) {
            }
        }
        return map
    }

    fun syncBook(book: Book): Response<out ServerResponse<*>>? {
        if (book.name != null) BookUtil.correctBook(book)
        // Only these fields of the book and of each node are sent, with children nested below.
        val palFields = arrayOf("id", "createTime", "authorId", "children")
        val map = getPatchParamsMap(book, Book::class.java, HashMap(), *palFields)
        extractChildren(book, map, "children", *palFields)
        //此处提交部分属性而非全部的内容
        val adjustedBook = gson.fromJson(gson.toJson(map), Book::class.java)
        println(book)
        // An HttpException is turned into its response so the success check below handles it; any
        // other exception reaches the caller.
        val resp = try {
            bookService.syncBook(adjustedBook, globalDeviceId).execute()
        } catch (ex: HttpException) {
            ex.response() as Response<ServerResponse<*>>
        }
        // On an unsuccessful response the local book is left unchanged and the response is still
        // returned.
        if (resp.isSuccessful) {
            resp.body()?.data?.let {
                it as Book
                BookUtil.updateBook(book, it, *BookUtil.nodeReservedWords, "children")
                // A null id in the reply keeps the local id.
                if (it.id != null) book.id = it.id
                // Local top-level nodes are indexed by createTime, and nodes sharing a createTime
                // collapse to the last one. Example: remote nodes 100 and 200 against local node
                // 100 update local 100 and append 200.
                val doNotTouchMap = HashMap<Long, Node>()
                book.children.forEach {
                    doNotTouchMap[it.createTime] = it
                }
                it.children.forEach { remoteNode ->
                    val localNode = doNotTouchMap[remoteNode.createTime]
                    if (localNode == null) book.children.add(remoteNode) else {
                        BookUtil.updateNode(
                            localNode,
                            remoteNode,
                            *BookUtil.nodeReservedWords,
                            "children"
                        )
                        // The second level is matched the same way. No third level is matched, and
                        // sub-node updates are not given children as an extra name.
                        val subNodeMap = HashMap<Long, Node>()
                        localNode.children.forEach {
                            subNodeMap[it.createTime] = it
                        }
                        remoteNode.children.forEach forEachRemote@{ remoteSubNode ->
                            val localSubNode = subNodeMap[remoteSubNode.createTime]
                            if (localSubNode != null) {
                                BookUtil.updateNode(
                                    localSubNode,
                                    remoteSubNode,
                                    *BookUtil.nodeReservedWords
                                )
                            } else localNode.children.add(remoteSubNode)
                        }
                    }
                }
                // The confirmation runs only when the reply carries data; a null book id is sent
                // as 0, and the confirmation's response is not checked.
                bookService.confirmSync(globalDeviceId, book.id ?: 0).execute()
            }
            // Marking and saving happen on every successful response, even when the body or its
            // data is null.
            syncBookStatus(book)
            BookUtil.saveBook(book)
        }
        return resp
    }

    /**
     * Sets syncStatus to [Book.SYNC_STATUS_SYNCHRONIZED] on the book and on every node below it.
     */
    fun syncBookStatus(book: Book) {
        book.syncStatus = Book.SYNC_STATUS_SYNCHRONIZED
        book.children.forEach {
            syncNodeStatus(it)
        }
    }

    /**
     * Recurses through all descendants of the node, so the recursion depth follows the depth of
     * the tree.
     */
    fun syncNodeStatus(node: Node) {
        node.syncStatus = Book.SYNC_STATUS_SYNCHRONIZED
        node.children.forEach {
            syncNodeStatus(it)
        }
    }
}
