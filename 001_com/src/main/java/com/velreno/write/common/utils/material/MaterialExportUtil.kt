package com.velreno.write.common.utils.material

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.context.showToastMessage
import app.format.getDataSizeString
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.share.GetMaterialByShareCodeResp
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.view.dialog.BottomDialog
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.material.MaterialShareContentViewKt
import com.velreno.write.common.view.material.MaterialShareContentView
import com.velreno.write.common.view.material.ShareType
import com.velreno.write.material.core.ObjectLoader
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref

/**
 * 设定集（.pmp）：选中的设定和文件夹连同文件夹信息打成的 zip 包，包内 package.json 记录名称、描述和数量，
 * 设定文件放在 materials/ 下，保持相对所选项所在文件夹的路径。可导出为文件、上传生成分享码，或从文件、分享码导入。
 */
object MaterialExportUtil {
    val MATERIAL_EXTENSIONS = listOf("obj", "ins", "pmmp")

    private const val INFO_ENTRY = "package.json"
    private const val MATERIAL_ENTRY_DIR = "materials/"

    class PackageInfo(
        var name: String = "",
        var desc: String = "",
        var materialCount: Int? = null,
        var inspirationCount: Int? = null,
        var inspirationFragmentCount: Int? = null,
        var attachmentCount: Int? = null,
        var createTime: Long = System.currentTimeMillis()
    )

    /**
     * 输入设定集名称和描述后导出到导出目录
     */
    fun exportMaterials(context: Context, selectedMaterials: Collection<NooyFile>, objectLoader: ObjectLoader) {
        NooyDialog.showInput(
            context, title = "导出设定集", hint = "设定集名称", hint2 = "设定集描述（选填）",
            editTextInitializer = ExportFocusInput,
            onOkClick = ExportNameConfirm(context, selectedMaterials, objectLoader)
        )
    }

    /**
     * 选择分享方式（分享码或文件）
     */
    fun shareMaterials(context: Context, selectedMaterials: Collection<NooyFile>, objectLoader: ObjectLoader) {
        val dialogRef = Ref.ObjectRef<Dialog>()
        val shareContentView = MaterialShareContentView(context)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        root.addView(shareContentView)
        root.addView(buttons)
        val dialog = BottomDialog(context)
        dialogRef.element = dialog
        listOf("取消" to ShareDismissAction(dialogRef), "下一步" to ShareConfirmClickAction(dialog, context, shareContentView, selectedMaterials, objectLoader))
            .forEach { (text, action) ->
                buttons.addView(TextView(context).apply {
                    this.text = text
                    val padding = (16 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                    setTextColor(context.colorSkinCompat(R.color.colorPrimary))
                    setOnClickListener(action)
                })
            }
        dialog.setTitle("分享设定")
        dialog.setContentView(root)
        dialog.show()
    }

    fun performShare(context: Context, type: ShareType, selectedMaterials: Collection<NooyFile>, objectLoader: ObjectLoader) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(MaterialShareContentViewKt.KEY_LAST_SHARE_TYPE, type.ordinal).apply()
        NooyDialog.showInput(
            context, title = "分享设定集", hint = "设定集名称", hint2 = "设定集描述（选填）",
            editTextInitializer = ShareInputFocusAction,
            onOkClick = ShareNameConfirmAction(context, type, selectedMaterials, objectLoader)
        )
    }

    /**
     * 把选中的设定（文件夹连同其中的设定）写成设定集文件
     */
    fun export(
        context: Context,
        file: File,
        selectedMaterials: Collection<NooyFile>,
        objectLoader: ObjectLoader,
        name: String,
        desc: String
    ) {
        val info = PackageInfo(name, desc, 0, 0)
        file.parentFile?.mkdirs()
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(entry: String, bytes: ByteArray) {
                zip.putNextEntry(ZipEntry(MATERIAL_ENTRY_DIR + entry))
                zip.write(bytes)
                zip.closeEntry()
            }
            selectedMaterials.forEach { selected ->
                val base = selected.parentFile.path.length + 1
                val files = if (selected.isFile) listOf(selected) else listOf(selected) + selected.listFiles(true, ExportFilter)
                files.forEach {
                    if (it.isDirectory) {
                        val dirInfo = it.getChildFile(MaterialUtils.DIR_INFO_FILE_NAME)
                        if (dirInfo.exists()) put(dirInfo.path.substring(base), dirInfo.readBytes())
                    } else if (it.extensionName in MATERIAL_EXTENSIONS) {
                        put(it.path.substring(base), it.readBytes())
                        if (it.extensionName == "ins") info.inspirationCount = info.inspirationCount!! + 1
                        else info.materialCount = info.materialCount!! + 1
                    }
                }
            }
            zip.putNextEntry(ZipEntry(INFO_ENTRY))
            zip.write(gson.toJson(info).toByteArray())
            zip.closeEntry()
        }
    }

    fun isMaterialFile(file: File): Boolean = file.isFile && file.extension == "pmp"

    /**
     * 读出设定集信息；不是设定集时抛出异常
     */
    fun readPackageInfo(file: File): PackageInfo = try {
        ZipFile(file).use { zip ->
            zip.getInputStream(zip.getEntry(INFO_ENTRY)!!).use {
                gson.fromJson(it.reader().readText(), PackageInfo::class.java)
            }
        }
    } catch (e: Exception) {
        throw IllegalArgumentException("该文件不是有效的设定集")
    }

    /**
     * 把设定集中的设定写入目标设定目录（同路径的设定被覆盖），并登记到该目录的加载器
     */
    fun importPMPFileTo(context: Context, file: File, targetDir: NooyFile): PackageInfo {
        val info = readPackageInfo(file)
        val loader = getObjectLoader(targetDir)
        var materialCount = 0
        var inspirationCount = 0
        ZipFile(file).use { zip ->
            zip.entries().toList().filter { !it.isDirectory && it.name.startsWith(MATERIAL_ENTRY_DIR) }.forEach { entry ->
                val relative = SyvaFenFile.normalizePath(entry.name.substring(MATERIAL_ENTRY_DIR.length))
                if (relative.isEmpty() || relative.split("/").any { it == ".." }) return@forEach
                val target = NooyFile(targetDir, relative)
                target.parentFile.mkdirs()
                target.writeBytes(zip.getInputStream(entry).use { it.readBytes() })
                when (target.extensionName) {
                    "obj", "ins" -> {
                        loader.objectMap.remove(target.nameWithoutExtension)
                        loader.addObject(target.path)
                        if (target.extensionName == "ins") inspirationCount++ else materialCount++
                    }
                }
            }
        }
        info.materialCount = materialCount
        info.inspirationCount = inspirationCount
        return info
    }

    fun importFile2TargetDir(context: Context, file: File, targetDir: NooyFile, callback: () -> Unit) {
        context.asyncUi { ImportFile2TargetDirAction(context, callback, file, targetDir).run() }
    }

    /**
     * 导入设定集文件；未指定目标时先选择导入到全局设定还是某本书
     */
    fun importFromFile(context: Context, file: File, targetDir: NooyFile?, callback: () -> Unit = EmptyCallback()) {
        if (targetDir != null) {
            importFile2TargetDir(context, file, targetDir, callback)
            return
        }
        val books = BookUtil.getLocalBookList()
        NooyDialog.showListMenu(
            context, title = "导入到",
            items = listOf("全局设定") + books.map { it.name ?: "未命名" },
            onItemSelected = ImportItemHandler(context, file, books, callback)
        )
    }

    /**
     * 用分享码（可带 PMP- 前缀）查询设定集并询问是否导入到全局设定
     */
    fun importMaterialsFromCode(context: Context, shareCode: String, callback: (() -> Unit)?) {
        val code = shareCode.trim().removePrefix("PMP-")
        context.asyncUi {
            importMaterialsFromCodeTask(context, code, NooyFile(DataPaths.MATERIAL_DIR))
            callback?.invoke()
        }
    }

    /**
     * 剪贴板中有别人的设定集分享码（PMP-开头，且不是上次检查或自己复制的）时询问是否导入
     */
    fun checkSharedMaterial(activity: Activity) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()?.trim() ?: return
        val code = Regex("PMP-[0-9A-Za-z]+").find(text)?.value ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        if (prefs.getString("lastClipboardCheckResult", "") == code) return
        prefs.edit().putString("lastClipboardCheckResult", code).apply()
        NooyDialog.showMessage(
            activity, "发现设定集分享码", "剪贴板中有设定集分享码：$code，是否查看并导入？",
            "忽略", CheckSharedMaterialDismiss,
            "查看", CheckSharedMaterialImport(activity, code)
        )
    }

    fun showSharedMaterialInfo(context: Context, data: GetMaterialByShareCodeResp, targetDir: NooyFile) {
        NooyDialog.showMessage(
            context, data.title ?: "未命名",
            "${(data.content ?: "").ifEmpty { "无描述" }}\n大小：${(data.fileSize ?: 0).toLong().getDataSizeString()}\n下载次数：${data.downloadCount ?: 0}",
            "取消", DismissDialogAction,
            "导入", ImportByShareCodeAction(context, data, targetDir)
        )
    }

    fun importByShareCodeRsp(context: Context, rspData: GetMaterialByShareCodeResp, targetDir: NooyFile) {
        val url = rspData.url
        if (url.isNullOrEmpty()) {
            context.showToastMessage("设定集不存在")
            return
        }
        val cacheFile = File(context.cacheDir, "materialPackage").also { it.mkdirs() }.resolve("download.pmp")
        context.asyncUi { ImportByShareCodeRspAction(context, cacheFile, targetDir, rspData, url).run() }
    }

    /**
     * 把分享码以文本发给其他应用
     */
    fun shareCode(context: Context, name: String, desc: String, shareCode: String) {
        val text = "【设定集】$name\n$desc\n分享码：PMP-$shareCode\n复制分享码后打开应用即可导入"
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, "分享设定集"))
    }
}
