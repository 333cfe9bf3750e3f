/*
 * Fetches a remote file's bytes through a signed URL and registers conflict handlers on the
 * synchronizer, matched by exact path or by regular expression. Most handlers report the conflict
 * through onConflictHandled, while some do nothing.
 */
package com.velreno.write.utils

import com.velreno.vfs.VfsProxy
import com.velreno.vfs.model.VirtualFileTree
import com.velreno.write.common.network.retrofit.syncService
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.sync.FileSynchronizerNew

import java.net.URL

object ConflictHandlerNew {
    // Asks the server for a signed download URL of the node's file and reads its content
    suspend fun downloadOnlineResource(path: String, fileTree: VirtualFileTree): ByteArray? {
        // A path with no node in the tree returns null; otherwise the node key is resolved to a
        // repository file reference, and that reference's path gives the key the server signs.
        val key = fileTree.getNode(path)?.key ?: return null
        val fileRef = VfsProxy.getFileRefInRepository(key)
        val targetKey = VfsProxy.getFileKey(fileRef.path)
        // A null data field gives null; otherwise readBytes pulls the whole body in one blocking
        // read.
        return syncService.getSignedUrl(targetKey, "GET").data?.let { URL(it).readBytes() }
    }

    fun setupFileSyncConflictHandlers() {
        FileSynchronizerNew.run {
            // The book list passes its own path in the third set, while the other reporting
            // handlers pass it in the second.
            addConflictHandler("book/bookList.json") { path, _ ->
                onConflictHandled(
                    path,
                    setOf(),
                    setOf(path),
                    setOf()
                )
            }
            // Handlers for these three extensions never call onConflictHandled.
            addConflictHandler(Regex(".*\\.cha")) { _, _ -> }
            addConflictHandler(Regex(".*\\.ins")) { _, _ -> }
            addConflictHandler(Regex(".*\\.nmm")) { _, _ -> }
            addConflictHandler(Regex(".*\\.out")) { path, _ ->
                onConflictHandled(
                    path,
                    setOf(path),
                    setOf(),
                    setOf()
                )
            }
            // For example, book/12/content/3.json matches, but a path with a non-numeric segment
            // does not.
            addConflictHandler(Regex("book/[0-9]+/content/[0-9]+\\.json")) { path, _ ->
                onConflictHandled(
                    path,
                    setOf(path),
                    setOf(),
                    setOf()
                )
            }
            addConflictHandler(Regex("book/[0-9]+/${BookUtil.bookFileName}")) { path, _ ->
                onConflictHandled(path, setOf(path), setOf(), setOf())
            }
        }
    }
}
