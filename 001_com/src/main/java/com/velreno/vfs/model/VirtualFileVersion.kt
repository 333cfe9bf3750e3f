/*
 * One stored version of a file: its key and when it was created.
 */
package com.velreno.vfs.model

class VirtualFileVersion(var key: String = "", var createTime: Long = System.currentTimeMillis())
