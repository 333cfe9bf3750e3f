package com.velreno.write

import java.io.File

/**
 * Keeps only regular files when collecting the sync pack.
 */
val testSyncPackIsFile: (File) -> Boolean = {
    it.isFile
}
