/*
 * Keeps an in-memory registry of material types by type name and uses it to build editor views,
 * open the edit screen and list materials on disk. putMaterialInfo fills the map, and every lookup
 * by type name reads it. A type that was never registered makes getEditorViewByTypeName and
 * listMaterialOfType throw UnknownError, getMaterialInfo return null, and openEditorByTypeName do
 * nothing. Editors are resolved through Router from an editor path, with the file path and
 * editable flag passed as data.
 */
package com.velreno.write.common.utils.core

import android.content.Context
import android.content.Intent
import app.context.startActivity
import app.files.getChildFile
import app.files.forEach
import com.velreno.router.Router
import com.velreno.write.common.activity.MaterialEditActivity
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.view.material.IMaterialEditor
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.impl.MaterialInfoEntity
import com.velreno.write.material.impl.obj.ObjectMaterial
import java.io.File
import java.util.Collections

object MaterialCenter {
    /**
     * Registering the same type name again replaces the earlier entry.
     */
    private val materialInfoMap = hashMapOf<String, MaterialInfoEntity>()

    /**
     * Throws UnknownError when the routed result is not an IMaterialEditor, a null result
     * included.
     */
    fun getEditorView(context: Context, filePath: String, editorPath: String, isEditable: Boolean): IMaterialEditor {
        return Router.to(editorPath)
            .withContext(context)
            .withData("path" to filePath, "isEditable" to isEditable)
            .navigate() as? IMaterialEditor ?: throw UnknownError("未知的EditorPath")
    }

    fun getEditorViewByTypeName(
        context: Context,
        typeName: String,
        filePath: String,
        isEditable: Boolean
    ): IMaterialEditor {
        return Router.to(getMaterialInfo(typeName)?.editorPath ?: throw UnknownError("未知的typeName：$typeName"))
            .withContext(context)
            .withData("path" to filePath, "isEditable" to isEditable)
            .navigate() as? IMaterialEditor ?: throw UnknownError("未知的EditorPath")
    }

    fun getMaterialInfo(typeName: String): MaterialInfoEntity? {
        return materialInfoMap[typeName]
    }

    fun isMaterialExist(typeName: String): Boolean {
        return materialInfoMap.containsKey(typeName)
    }

    fun listAllMaterial(dir: NooyFile): List<ObjectMaterial> {
        val materials = Collections.synchronizedList(mutableListOf<ObjectMaterial>())
        val objLoader = getObjectLoader(dir)
        dir.listFiles(true) {
            // Only files with the extension obj are loaded, and a file whose load throws is
            // skipped silently.
            if (it.extensionName == "obj") {
                try {
                    materials += objLoader.loadObjectByPath(it.absolutePath)
                } catch (e: Exception) {
                }
            }
            false
        }
        return materials
    }

    fun listMaterialOfType(baseDir: String, typeName: String): List<BaseMaterial<*, *>> {
        val dir = File(baseDir).getChildFile(typeName)
        val list = ArrayList<BaseMaterial<*, *>>()
        // The type name is trimmed only for this lookup; the directory above uses it as given.
        val entity = materialInfoMap[typeName.trim()] ?: throw UnknownError("Unknown material type $typeName")
        dir.forEach {
            if (it.isFile) {
                // Each plain file is passed to the registered class's constructor that takes a
                // path string; subdirectories are skipped and reflection failures propagate.
                val constructor = Class.forName(entity.className).getConstructor(String::class.java)
                list += constructor.newInstance(it.absolutePath) as BaseMaterial<*, *>
            }
        }
        return list
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity.
     */
    fun openEditor(context: Context, filePath: String, editorPath: String, isEditable: Boolean) {
        context.startActivity(
            MaterialEditActivity::class.java,
            Intent.FLAG_ACTIVITY_NEW_TASK,
            "path" to filePath,
            "editorPath" to editorPath,
            "isEditable" to isEditable
        )
    }

    fun openEditorByTypeName(context: Context, typeName: String, filePath: String, isEditable: Boolean) {
        // An unregistered type name returns without opening anything.
        val info = materialInfoMap[typeName] ?: return
        openEditor(context, filePath, info.editorPath, isEditable)
    }

    // 注册一个新的素材
    fun putMaterialInfo(typeName: String, info: MaterialInfoEntity) {
        materialInfoMap += typeName to info
    }
}
