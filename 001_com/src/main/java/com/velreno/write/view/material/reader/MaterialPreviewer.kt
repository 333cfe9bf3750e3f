/*
 * Implementers match a path against what they show and reload it on demand.
 */
package com.velreno.write.view.material.reader

/**
 * 设定预览：是否显示着某个设定文件，文件被改过时重新读取
 */
interface MaterialPreviewer {
    fun isSameMaterial(path: String): Boolean

    fun updateIfNeeded()
}
