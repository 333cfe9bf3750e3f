package com.velreno.write

import com.velreno.write.common.constants.DataPaths

import java.io.File

/**
 * File holding the virtual file system's file tree.
 */
val vfsFileTreeFileFactory: () -> File = {
    File(DataPaths.VIRTUAL_FILE_SYSTEM_DIR_NEW, "fileTree.vft")
}
