/*
 * Supplies the fileTree.vft path inside the backup virtual file system directory.
 */
package com.velreno.write

import com.velreno.write.common.constants.DataPaths
import java.io.File

object BackupVfsFileTreeFileFactory : () -> File {

    override fun invoke(): File {
        return File(DataPaths.BACKUP_VIRTUAL_FILE_SYSTEM_DIR, "fileTree.vft")
    }

}
