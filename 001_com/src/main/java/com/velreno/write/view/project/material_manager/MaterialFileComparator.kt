/*
 * Orders directories before files, and orders entries of the same kind newest first by
 * last-modified time.
 */
package com.velreno.write.view.project.material_manager

import java.io.File
import java.util.Comparator

class MaterialFileComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        if (o1.isDirectory && o2.isDirectory || o1.isFile && o2.isFile) {
            return o2.lastModified().compareTo(o1.lastModified())
        }
        if (o1.isDirectory) {
            return -1
        }
        if (o2.isDirectory) {
            return 1
        }
        // Entries that are neither kind, such as missing paths, compare equal to plain files and
        // to each other.
        return 0
    }
}
