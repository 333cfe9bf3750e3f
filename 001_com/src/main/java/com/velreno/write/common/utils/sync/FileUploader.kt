/*
 * Uploads the latest unsynced snapshot to cloud storage through signed PUT URLs. checkAndUpload
 * compares the newest snapshot against the latest synced one and keeps only content files whose
 * node keys the synced tree lacks. It then adds the snapshot file itself and asks the sync service
 * for one signed URL per file key. doUpload runs the PUTs on a thread pool and retries failures.
 * Four parallel lists (file refs, file keys, Base64 MD5s, hex MD5s) carry each file through this
 * path and must stay aligned by index.
 */
package com.velreno.write.common.utils.sync

import android.util.Base64
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.core.IFileRef
import com.velreno.vfs.model.Snapshot
import com.velreno.vfs.utils.Md5Util
import com.velreno.write.common.entity.sync.OssUrlMapBuildRequest
import com.velreno.write.common.exception.NoVersionNeedUploadException
import com.velreno.write.common.exception.UploadingException
import com.velreno.write.common.network.retrofit.getSyncService
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.extensions.logError
import com.velreno.write.common.utils.extensions.ByteArrayKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * Singleton, so isUploading is one flag shared by every caller in the process.
 */
object FileUploader {
    /**
     * checkAndUpload throws UploadingException instead of starting while this is true.
     */
    var isUploading = false

    /**
     * 检查是否有新的待上传版本，有则上传，无则抛出异常
     */
    suspend fun checkAndUpload() {
        if (isUploading) {
            throw UploadingException()
        }
        // Scanning from the end picks the last entry with syncStatus 1 in list order; that
        // snapshot is the baseline for the diff.
        val list = VfsProxy.getSnapshotList()
        var lastCloudVersion: Snapshot? = null

        // 寻找最近的一次已同步到云端的版本，如果有，在作为上传的增量依据，若无，全量上传
        for (i in list.indices.reversed()) {
            val item = list[i]
            if (item.syncStatus == 1) {
                lastCloudVersion = VfsProxy.loadSnapshotById(item.id)
                break
            }
        }

        val uploadFileList = arrayListOf<IFileRef>()
        val uploadKeyList = arrayListOf<String>()
        val uploadMd5Base64List = arrayListOf<String>()
        val uploadMd5List = arrayListOf<String>()
        // 保存上个版本所有文件的key
        val remoteKeys = hashSetOf<String?>()
        // The safe-call chain leaves remoteKeys empty when no synced snapshot exists, so every
        // file of the working version becomes a candidate.
        lastCloudVersion?.fileTree?.listNode("", true) {
            !it.isDir
        }?.forEach {
            remoteKeys.add(it.node.key)
        }

        // last() throws NoSuchElementException when the snapshot list is empty.
        val targetVersionInfo = list.last()
        if (targetVersionInfo.syncStatus == 1) {
            // 既然最后一个已同步到云端了，何来增量同步之说？
            throw NoVersionNeedUploadException()
        }

        val workingVersion = VfsProxy.loadSnapshotById(targetVersionInfo.id)

        // 用云端版本一比该待上传版本，算出需要上传的文件列表
        workingVersion.fileTree.listNode("", true) {
            !it.isDir
        }.forEach {
            val key = it.node.key ?: ""
            if (remoteKeys.contains(key)) {
            } else {
                val fileRef = VfsProxy.getFileRefInRepository(key)
                // Files missing from the repository are skipped before anything is added, which
                // keeps the four lists the same length.
                if (fileRef.notExists()) {
                    return@forEach
                } else {
                    uploadFileList.add(fileRef)
                    val fileKey = VfsProxy.getFileKey(fileRef.path)
                    uploadKeyList.add(fileKey)
                    // The node key is read as a hex MD5 and decoded to raw bytes before Base64
                    // encoding. For example, a 32-digit hex key gives 16 bytes and 24 Base64
                    // characters ending in "=="; Base64.DEFAULT appends a line feed, which trim()
                    // removes.
                    val md5 = Base64.encodeToString(Md5Util.INSTANCE.hexString2ByteArray(key), Base64.DEFAULT)
                    uploadMd5Base64List.add(md5.trim())
                    uploadMd5List.add(key)
                }
            }
        }

        // If no content file differs, only the snapshot file is uploaded.
        if (uploadFileList.isEmpty()) {
            logDebug("没有需要上传的内容文件，仅上传快照文件")
        }

        // 将快照文件纳入需要上传的范围
        val snapshotId = workingVersion.id
        // The snapshot file is always appended last, so the upload set is never empty even when no
        // content file changed.
        val snapshotFileRef = VfsProxy.getSnapshotFileRefById(snapshotId) // 快照文件
        uploadFileList.add(snapshotFileRef)
        val fileKey = VfsProxy.getFileKey(snapshotFileRef.path)
        uploadKeyList.add(fileKey)// 快照文件的探测Key
        // Unlike content files, the snapshot's MD5 is computed from its actual bytes, and its hex
        // form is stored in the hex list.
        val md5 = ByteArrayKt.md5Bytes(snapshotFileRef.readBytes())
        uploadMd5List.add(Md5Util.INSTANCE.byteArray2HexString(md5))
        uploadMd5Base64List.add(Base64.encodeToString(md5, Base64.DEFAULT))

        val request = OssUrlMapBuildRequest()
        request.resourceList = uploadKeyList
        request.md5List = uploadMd5Base64List
        // 3600 * 1000L evaluates to 3,600,000.
        request.expiresTime = 3600 * 1000L
        request.method = "PUT"
        request.contentType = "application/octet-stream"

        // resourceList and md5List are sent in the same order, so each file key is paired with its
        // MD5.
        val response = getSyncService().getSignedUrlMap(request)
        // data!! throws before any upload if the service returns no map; the map is looked up by
        // file key in doUpload.
        val urlMap = response.data!!
        logDebug("URLMap获取完成，准备开始上传文件，共有${uploadFileList.size}个文件")

        val start = System.currentTimeMillis()
        doUpload(uploadFileList, uploadKeyList, uploadMd5Base64List, uploadMd5List, urlMap)
        logDebug("所有共${uploadFileList.size}个文件上传完成，耗时：${System.currentTimeMillis() - start}")
    }

    /**
     * @param urlMap 上传Url
     * @param retryNum 重试次数
     */
    fun doUpload(
        uploadFileList: ArrayList<IFileRef>,
        uploadKeyList: ArrayList<String>,
        uploadMd5Base64List: ArrayList<String>,
        uploadMd5List: ArrayList<String>,
        urlMap: HashMap<String, String>,
        retryNum: Int = 0
    ) {
        // 进度管理
        var completed = 0
        // countDown runs after the try/catch, so failing tasks also release the latch and await
        // cannot hang on an exception.
        val latch = CountDownLatch(uploadFileList.size)
        // 创建线程池
        val threadPool = Executors.newFixedThreadPool(40)
        // 上传失败的文件下标
        val failedList = ConcurrentLinkedQueue<Int>()
        // Each index becomes one task, and all four lists are read with that same index.
        for (index in 0 until uploadFileList.size) {
            threadPool.execute {
                val key = uploadKeyList[index]
                logDebug("开始上传文件：$key")
                val start = System.currentTimeMillis()
                try {
                    val mediaType = "application/octet-stream".toMediaTypeOrNull()
                    // The whole file is read into memory as the request body.
                    val body = RequestBody.create(mediaType, uploadFileList[index].readBytes())
                    val client = OkHttpClient.Builder().build()
                    // The Content-MD5 header lets the server check the received body against the
                    // expected digest.
                    val request: Request = Request.Builder()
                            .url(urlMap[key]!!)
                            .addHeader("Content-Type", "application/octet-stream")
                            .addHeader("Content-MD5", uploadMd5Base64List[index].trim())
                            .put(body)
                            .build()

                    val response = client.newCall(request).execute()
                    // Only 2xx codes count as success; any other code queues the index for retry.
                    if (response.code in 200..299) {
                        logDebug("文件上传完成：耗时：${System.currentTimeMillis() - start} code=${response.code}，Message=${response.message}，bodyString=${response.body?.string()}")
                    } else {
                        failedList.add(index)
                        logError("文件上传失败：code=${response.code}，Message=${response.message}，bodyString=${response.body?.string()}")
                        // The file is hashed again to tell a corrupted repository file from a
                        // server-side rejection.
                        val md5 = MessageDigest.getInstance("MD5").digest(uploadFileList[index].readBytes())

                        val md5Str = Base64.encodeToString(md5, Base64.DEFAULT)
                        if (md5Str != uploadMd5Base64List[index]) {
                            // This exception is caught by the handler below, which logs it and
                            // records the index as failed.
                            throw Exception("仓库中文件损坏")
                        }
                        logError(
                            "文件：$key" + "实际MD5为：${Md5Util.INSTANCE.byteArray2HexString(md5)}，Md5Base64=${Base64.encodeToString(md5, Base64.DEFAULT)}，\n" +
                                "上传时使用的Md5为：${uploadMd5List[index]}，MD5Base64为：${uploadMd5Base64List[index]}"
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    logDebug("文件上传失败：$key")
                    failedList.add(index)
                }
                completed++
                latch.countDown()
            }
        }
        // Blocks the calling thread until every task has counted down.
        latch.await()
        threadPool.shutdown()
        if (!failedList.isEmpty()) {
            // Retry trace: round 0 fails and calls round 1, then 2, then 3; if round 3 still
            // fails, it throws. That makes at most four attempts per file.
            if (retryNum >= 3) {
                throw UploadingException("文件上传失败")
            } else {
                // 将上传失败的文件，全部重新上传一遍
                val uploadFileList1 = arrayListOf<IFileRef>()
                val uploadKeyList1 = arrayListOf<String>()
                val uploadMd5List1 = arrayListOf<String>()
                val uploadMd5Base64List1 = arrayListOf<String>()
                // The queue yields indexes in the order they failed; each index fills all four new
                // lists, so they stay aligned.
                for (failedIndex in failedList) {
                    uploadFileList1.add(uploadFileList[failedIndex])
                    uploadKeyList1.add(uploadKeyList[failedIndex])
                    uploadMd5List1.add(uploadMd5List[failedIndex])
                    uploadMd5Base64List1.add(uploadMd5Base64List[failedIndex])
                }
                // The same urlMap is reused because file keys do not change between rounds.
                doUpload(uploadFileList1, uploadKeyList1, uploadMd5Base64List1, uploadMd5List1, urlMap, retryNum + 1)
            }
        }
        logDebug("处理完毕")
    }

    /**
     * Uploads local files in batches of 256, one coroutine per file on the IO dispatcher, with no
     * retry round.
     */
    fun doUploadBatch(
        uploadFileList: ArrayList<File>,
        uploadKeyList: ArrayList<String>,
        uploadMd5Base64List: ArrayList<String>,
        uploadMd5List: ArrayList<String>,
        urlMap: HashMap<String, String>,
        retryNum: Int = 0
    ) {
        val BATCH = 256
        // Integer division plus the inclusive loop below covers the remainder. For example, 600
        // files give batch = 2: rounds cover 0..255, 256..511 and 512..599. With 512 files, the
        // third round is empty.
        val batch = uploadFileList.size / BATCH
        var lastTime = System.currentTimeMillis()
        // 上传失败的文件下标
        val failedList = ConcurrentLinkedQueue<Int>()
        for (i in 0..batch) {
            val now = System.currentTimeMillis()
            println("批次切换耗时：${(now - lastTime)}")
            // runBlocking returns only after every upload launched in it ends, so batches never
            // overlap. Failures are not retried; they are reported once every batch has ended.
            runBlocking {
                // min() caps the last batch at the list size.
                for (index in i * BATCH until Math.min(uploadFileList.size, (i + 1) * BATCH)) {
                    val key = uploadKeyList[index]
                    launch(Dispatchers.IO) {
                        logDebug("开始上传文件：$key")
                        val start = System.currentTimeMillis()
                        try {
                            val mediaType = "application/octet-stream".toMediaTypeOrNull()
                            // The body is built from the File itself rather than from a byte array
                            // read up front.
                            val body = RequestBody.create(mediaType, uploadFileList[index])
                            val client = OkHttpClient()
                            val request: Request = Request.Builder()
                                    .url(urlMap[key]!!)
                                    .addHeader("Content-Type", "application/octet-stream")
                                    .addHeader("Content-MD5", uploadMd5Base64List[index])
                                    .put(body)
                                    .build()

                            val response = client.newCall(request).execute()

                            if (response.code in 200..299) {
                                logDebug("文件上传完成：耗时：${System.currentTimeMillis() - start} code=${response.code}，Message=${response.message}，bodyString=${response.body?.string()}")
                            } else {
                                failedList.add(index)
                                logError("文件上传失败：code=${response.code}，Message=${response.message}，bodyString=${response.body?.string()}")
                                // Here the recomputed MD5 is only logged; it is not compared with
                                // the expected value.
                                val md5 = MessageDigest.getInstance("MD5").digest(uploadFileList[index].readBytes())

                                logError(
                                    "文件：$key" + "实际MD5为：${Md5Util.INSTANCE.byteArray2HexString(md5)}，Md5Base64=${Base64.encodeToString(md5, Base64.DEFAULT)}，\n" +
                                        "上传时使用的Md5为：${uploadMd5List[index]}，MD5Base64为：${uploadMd5Base64List[index]}"
                                )
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            logDebug("文件上传失败：$key")
                            failedList.add(index)
                        }
                    }
                }
            }
            println("本批次耗时：${(System.currentTimeMillis() - now)}")
            lastTime = System.currentTimeMillis()
        }
        // Failures from all batches are collected, and a single exception is thrown after the last
        // batch ends.
        if (!failedList.isEmpty()) {
            throw UploadingException("文件上传失败")
        }
    }
}
