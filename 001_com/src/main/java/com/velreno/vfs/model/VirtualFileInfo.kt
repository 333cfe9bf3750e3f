/*
 * File metadata: creation and update times, a modify count and the list of stored versions.
 */
package com.velreno.vfs.model

class VirtualFileInfo {
    var createTime: Long = System.currentTimeMillis()
    var updateTime: Long = System.currentTimeMillis()
    var modifyTimes: Int = 0
    var versionList: ArrayList<VirtualFileVersion> = arrayListOf()
}
