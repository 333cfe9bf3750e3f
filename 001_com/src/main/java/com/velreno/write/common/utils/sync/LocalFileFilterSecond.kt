/*
 * Predicate with the same test as the first filter: it keeps entries whose isFile() is true.
 */
package com.velreno.write.common.utils.sync

import com.velreno.vfs.VirtualFile

internal val LocalFileFilterSecond: (VirtualFile) -> Boolean = { it.isFile() }
