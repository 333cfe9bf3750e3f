/*
 * Stateless predicate object that reports whether a file is a directory, for use as a filter.
 */
package com.velreno.write.view.project.old_version_import

import com.velreno.write.common.io.SyvaFenFile
import kotlin.jvm.internal.Lambda

object DirectoryFilter : Function1<SyvaFenFile, Boolean>, Lambda<Boolean>(1) {
    override fun invoke(it: SyvaFenFile) = it.isDirectory
}
