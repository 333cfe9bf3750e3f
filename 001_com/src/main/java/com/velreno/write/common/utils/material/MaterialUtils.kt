/*
 * Manages the material tree. A directory's visible name lives in a JSON info file inside it, files
 * count as materials by extension, and obj files are resolved through an ObjectLoader. Cut or
 * copied items wait in objectClipAction or inspirationClipAction until pasteObjectMaterial or
 * pasteInspiration moves or copies them into a target folder. The object paste suspends on an
 * overwrite dialog at name clashes and keeps the loader's objects and paths in step. The remaining
 * helpers build display names and paths from the info files and summarise mind maps.
 */
package com.velreno.write.common.utils.material

import android.content.Context
import app.context.showToastMessage
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.OverwriteFileDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.MaterialDirInfo
import com.velreno.write.material.impl.obj.ObjectMaterial
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.material.impl.obj.mindmap.MindMapNode

object MaterialUtils {
    /**
     * getDirInfo reads this file and saveDirInfo writes it inside each material directory. The
     * directory's own name on disk is a timestamp, so this file is where its visible name lives.
     */
    const val DIR_INFO_FILE_NAME = ".info"

    /**
     * 剪切或复制的设定，粘贴后清空
     */
    var objectClipAction: MaterialClipAction? = null

    /**
     * 剪切的灵感和灵感文件夹，粘贴或取消后清空
     */
    var inspirationClipAction: MaterialClipAction? = null

    class PasteResult(val success: Boolean)

    /**
     * 设定文件的扩展名：对象设定、灵感、思维导图
     */
    val materialExtensions = arrayOf("obj", "ins", "pmmp")

    /**
     * 文件夹或设定文件；文件夹信息等其它文件不算
     */
    /**
     * 设定文件的 ID（文本中关联设定时记录）
     */
    fun getMaterialID(path: String, objectLoader: ObjectLoader): String = objectLoader.loadObjectByPath(path).id

    /**
     * Any directory counts whatever it holds; a file counts only when its extension is one of
     * materialExtensions.
     */
    fun isMaterialFileOrDirectory(file: SyvaFenFile): Boolean {
        return file.isDirectory || file.extensionName in materialExtensions
    }

    /**
     * 读取文件夹信息，没有信息文件或无法解析时名称为空
     */
    fun getDirInfo(dir: SyvaFenFile): MaterialDirInfo {
        val infoFile = dir.getChildFile(DIR_INFO_FILE_NAME)
        return try {
            if (infoFile.exists()) gson.fromJson(infoFile.readText(), MaterialDirInfo::class.java) ?: MaterialDirInfo()
            else MaterialDirInfo()
        } catch (e: Exception) {
            MaterialDirInfo()
        }
    }

    /**
     * dir 下名称（文件夹信息中的名称）为 name 的文件夹，没有时为 null
     */
    fun getChildDir(dir: NooyFile, name: String): NooyFile? =
        dir.listFiles { it.isDirectory }.firstOrNull { getDirInfo(it).name == name }

    /**
     * 在 dir 下新建名为 name 的文件夹（以创建时间命名，名称存在文件夹信息中）
     */
    fun mkdir(dir: NooyFile, name: String): NooyFile {
        // The parent's isVirtual flag is passed on, so the new folder is virtual exactly when dir
        // is.
        val child = NooyFile(dir, "${System.currentTimeMillis()}", dir.isVirtual)
        child.mkdirs()
        saveDirInfo(child, MaterialDirInfo(name))
        return child
    }

    /**
     * 给用户看的路径：从 loader 的目录（不在其中时从系统目录）起，各文件夹用其名称，如 inspiration/江湖旧梦
     */
    fun getViewPath(dir: SyvaFenFile, loader: ObjectLoader): String {
        val loaderDir = SyvaFenFile.normalizePath(loader.dir)
        // Under the loader's directory the base is that directory's parent, so the shown path
        // starts with the loader folder's own name. For example, loader.dir "/d/obj" and dir
        // "/d/obj/17/18" give base "/d" and relative "obj/17/18", and each part is then swapped
        // for its info name if one is set.
        val base = if (dir.path.startsWith("$loaderDir/")) loaderDir.substringBeforeLast("/")
        else SyvaFenFile.normalizePath(DataPaths.SYSTEM_DIR)
        val relative = dir.path.removePrefix(base).trim('/')
        // A path equal to the base, or one outside it, falls back to the bare directory name.
        if (!dir.path.startsWith(base) || relative.isEmpty()) return dir.name
        var cur = NooyFile(base)
        return relative.split("/").joinToString("/") { part ->
            cur = cur.getChildFile(part)
            getDirInfo(cur).name.ifEmpty { part }
        }
    }

    /**
     * 把剪切的灵感移到目标文件夹。目标中已有同名文件、或把文件夹移入自身时跳过该项并提示。
     */
    fun pasteInspiration(context: Context, targetDir: NooyFile) {
        val action = inspirationClipAction ?: return
        var skipped = 0
        val target = VirtualFile(targetDir.path)
        for (file in action.fileList) {
            val source = VirtualFile(file.path)
            val aim = target.getChildFile(source.name)
            // Skips when the target already holds that name, when the target is the source folder
            // itself, or when it lies inside it, e.g. source "/m/a" and target "/m/a/b".
            if (aim.exists() || target.path == source.path || target.path.startsWith("${source.path}/")) {
                skipped++
                continue
            }
            if (action.isCopy) copy(source, aim) else source.renameTo(aim)
        }
        if (skipped > 0) context.showToastMessage("${skipped}项无法移动到这个文件夹")
    }

    fun saveDirInfo(dir: NooyFile, info: MaterialDirInfo) {
        dir.getChildFile(DIR_INFO_FILE_NAME).writeText(gson.toJson(info))
    }

    /**
     * 输入名称后在 parent 下新建文件夹（以创建时间命名，名称存在文件夹信息中），建好后回调 onCreated
     */
    fun createDir(context: Context, parent: NooyFile, onCreated: () -> Unit) {
        NooyDialog.showInput(context, title = "新建文件夹", hint = "文件夹名称", onOkClick = { dialog, input ->
            val name = input[0].trim()
            if (name.isEmpty()) {
                context.showToastMessage("名称不能为空")
                return@showInput
            }
            val dir = NooyFile(parent, "${System.currentTimeMillis()}")
            dir.mkdirs()
            saveDirInfo(dir, MaterialDirInfo(name))
            dialog.dismiss()
            onCreated()
        })
    }

    /**
     * 把剪切板中的设定移动（或复制）到目标文件夹。目标中已有同名文件时询问覆盖还是跳过（可应用于其余各项）；
     * 粘贴到原处、或把文件夹移入自身时跳过该项并返回失败。
     * @param updatePath 移动后是否更新加载器中设定的路径
     */
    suspend fun pasteObjectMaterial(context: Context, targetDir: String, updatePath: Boolean, objectLoader: ObjectLoader): PasteResult {
        val action = objectClipAction ?: return PasteResult(false)
        var success = true
        // Set only when the user ticks apply-to-all; after that, later clashes reuse it without
        // opening the dialog.
        var choiceForAll: Int? = null
        val target = VirtualFile(targetDir)
        for (file in action.fileList) {
            val source = VirtualFile(file.path)
            val aim = target.getChildFile(source.name)
            // aim equal to source means pasting into the folder the item already sits in. These
            // items mark the result failed, but the loop goes on with the rest.
            if (aim.path == source.path || target.path == source.path || target.path.startsWith("${source.path}/")) {
                success = false
                continue
            }
            if (aim.exists()) {
                val choice = choiceForAll ?: askOverwrite(context, source, aim, objectLoader).let { (choice, applyToAll) ->
                    if (applyToAll) choiceForAll = choice
                    choice
                }
                // Any choice other than OVERWRITE skips this item without marking failure.
                if (choice != OVERWRITE) continue
                // Listed before the delete, which would leave nothing to list; their objects are
                // then removed from the loader by file name without extension.
                val replaced = if (aim.isFile()) listOf(aim) else aim.listFiles(true) { it.isFile() }
                aim.delete(true)
                replaced.forEach { objectLoader.deleteObject(File(it.path).nameWithoutExtension) }
            }
            if (action.isCopy) {
                copy(source, aim)
            } else {
                // Listed before the rename for the same reason. Each old path keeps its suffix
                // under aim, e.g. "/t/a/x.obj" moved from "/t/a" to "/u/a" becomes "/u/a/x.obj".
                val objects = if (source.isFile()) listOf(source) else source.listFiles(true) { it.isFile() }
                source.renameTo(aim)
                if (updatePath) objects.forEach {
                    objectLoader.updatePath(it.path, aim.path + it.path.substring(source.path.length))
                }
            }
        }
        return PasteResult(success)
    }

    private fun copy(source: VirtualFile, aim: VirtualFile) {
        if (source.isFile()) aim.writeBytes(source.readBytes())
        else {
            aim.mkdirs()
            source.listFiles().forEach { copy(it, aim.getChildFile(it.name)) }
        }
    }

    /** OverwriteFileDialog 的选择：覆盖 */
    const val OVERWRITE = 0

    /**
     * 问用户是否用 source 覆盖同名的 aim，得到选择（OVERWRITE 或跳过）和是否应用于其余各项
     */
    private suspend fun askOverwrite(context: Context, source: VirtualFile, aim: VirtualFile, objectLoader: ObjectLoader) =
        suspendCancellableCoroutine<Pair<Int, Boolean>> { con ->
            OverwriteFileDialog(context, NooyFile(source.path), NooyFile(aim.path), objectLoader).apply {
                onConfirm = { choice, applyToAll -> con.resume(choice to applyToAll) }
            }.show()
        }

    /**
     * 给用户看的名称：设定用其名称，文件夹用文件夹信息中的名称，都没有时用文件名
     */
    fun getMaterialFileName(file: NooyFile, loader: ObjectLoader): String = try {
        // Only obj files are loaded through the loader; other material files show their file name,
        // and an exception falls back to it too.
        if (file.isDirectory) getDirInfo(file).name.ifEmpty { file.name }
        else if (file.extensionName == "obj") loader.loadObjectByPath(file.path).name
        else file.name
    } catch (e: Exception) {
        file.name
    }

    /**
     * 设定文件按修改时间排列，新的在前
     */
    fun sortMaterialFileListByUpdateTime(list: List<NooyFile>, loader: ObjectLoader): List<NooyFile> =
        list.sortedByDescending { it.lastModified }

    /**
     * 按 ID 加载设定（文本中关联的设定）
     */
    fun loadMaterial(loader: ObjectLoader, id: String): ObjectMaterial? = loader.loadObjectById(id)
    /**
     * 思维导图的描述：中心主题与第一层主题的文字，最多 100 字
     */
    fun getMindMapMaterialDesc(mindMap: MindMapMaterial): String {
        val root = mindMap.content.rootNode
        // For a root "Plot" with children "A" and " B " this gives "Plot、A、B"; take(100) cuts by
        // characters after joining.
        return (listOf(root) + root.children).joinToString("、") { it.content.toString().trim() }.take(100)
    }

    /**
     * 列表中预览用的导图：中心主题下最多两层，每个主题最多 5 个子主题
     */
    fun generateMindMapPreviewNode(mindMap: MindMapMaterial): MindMapNode? {
        // Depth 0 is the root. Nodes at depths 0 and 1 get up to five copied children, so depth-2
        // nodes are copied without children, giving at most 1 + 5 + 25 = 31 nodes.
        fun preview(node: MindMapNode, deep: Int): MindMapNode = MindMapNode(node.content, node.isCollapsed).also { copy ->
            if (deep < 2) node.children.take(5).forEach { copy.children += preview(it, deep + 1) }
        }
        return preview(mindMap.content.rootNode, 0)
    }
}
