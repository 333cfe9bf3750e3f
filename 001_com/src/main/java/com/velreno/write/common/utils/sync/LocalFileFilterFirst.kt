/*
 * Predicate that accepts a virtual file only when isFile() returns true.
 */
package com.velreno.write.common.utils.sync

import com.velreno.vfs.VirtualFile

internal val LocalFileFilterFirst: (VirtualFile) -> Boolean = { it.isFile() }
