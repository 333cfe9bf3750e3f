package com.velreno.write

import com.velreno.write.common.constants.DataPaths

import java.io.File

/**
 * Database file of the virtual file system.
 */
val vfsWorkDbFileFactory: () -> File = {
    File(DataPaths.VIRTUAL_FILE_SYSTEM_DIR_NEW, "work.db")
}
