/*
 * Checks that a saved material object is packed into a .brc record in the recycle directory by
 * RecycleBin.recycleMaterial. It checks that getRecycleInfo reads the record's type, name and
 * summary back, and that recover rebuilds the object with its property at its old path. A second
 * case writes a file of arbitrary bytes and expects getRecycleInfo and recover both to refuse it.
 */
package com.velreno.write.materials

import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.material.impl.obj.ObjectType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MaterialRecycleBinTest {

    @Test
    fun deletedMaterialGoesToTheRecycleBinAndIsRecovered() {
        // MyApplication mounted the virtual file system
        RuntimeEnvironment.getApplication()
        // The recycle directory is emptied first so the listing below finds exactly the one record
        // this test makes.
        File(DataPaths.RECYCLE_DIR).deleteRecursively()
        // A nanoTime suffix gives each run its own material directory, so objects left by earlier
        // runs don't collide with 霜花剑.
        val dir = VirtualFile("${DataPaths.MATERIAL_DIR}/回收${System.nanoTime()}").apply { mkdirs() }.path
        val loader = NooyVirtualObjectLoader(dir)
        val obj = loader.createObject(dir, "霜花剑")
        obj.addProperty("材质", ObjectType.Text, "寒铁")
        obj.save()
        val file = NooyFile(obj.path)

        // what deleting a material does: recycle it, then remove the file
        RecycleBin.recycleMaterial(listOf(file), objectLoader = loader)
        file.delete()
        // With the file gone, the restore checked below can only come from the recycle record.
        assertFalse(file.exists())

        // Only entries with the brc extension are counted, so other files in the recycle directory
        // don't affect the size check.
        val recycled = NooyFile(DataPaths.RECYCLE_DIR, false).listFiles { it.extensionName == "brc" }
        assertEquals(1, recycled.size)
        val info = RecycleBin.getRecycleInfo(recycled[0])!!
        assertEquals(RecycleBin.TYPE_MATERIAL, info.type)
        assertEquals("霜花剑", info.name)
        assertEquals("共1个设定", info.desc)

        // A full recovery returns null or an empty string; any other string is a message, as the
        // second recovery and the refusal case show.
        assertTrue(RecycleBin.recover(recycled[0]).isNullOrEmpty())
        // A new loader over the same directory reads the object back from storage instead of
        // reusing the first loader's instance.
        val restored = NooyVirtualObjectLoader(dir).loadObjectByPath(obj.path)
        assertEquals("霜花剑", restored.name)
        assertEquals("寒铁", restored.findPropertyByName("材质")!!.value!!.value)

        // recovering again skips what is already there
        assertEquals("部分设定已存在，已跳过这些设定", RecycleBin.recover(recycled[0]))
    }

    @Test
    fun aFileWithoutTheRecycleMarkerIsRefused() {
        RuntimeEnvironment.getApplication()
        val file = NooyFile("${DataPaths.RECYCLE_DIR}/bad.brc", false)
        File(DataPaths.RECYCLE_DIR).mkdirs()
        // The bytes don't form a recycle record, so both calls below must reject the file even
        // though its name ends in .brc.
        file.writeBytes("0202 not a record".toByteArray())
        assertEquals(null, RecycleBin.getRecycleInfo(file))
        assertEquals("不是正确的回收站数据文件", RecycleBin.recover(file))
    }
}
