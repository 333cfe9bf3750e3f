/*
 * Writes a 设定 and a 列表 through one loader and reads them back through a new loader, so the checks
 * see the stored file rather than anything kept in memory. Each test works in its own freshly made
 * folder, saves, and then compares fields, order and ordering rule. One test also checks the
 * file's leading bytes.
 */
package com.velreno.write.materials

import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaterialFormatTest {

    private fun newDir(name: String): String {
        // MyApplication mounted the virtual file system
        RuntimeEnvironment.getApplication()
        // System.nanoTime() gives each call its own folder, so the tests never read each other's
        // files.
        val dir = VirtualFile("${DataPaths.MATERIAL_DIR}/$name${System.nanoTime()}")
        dir.mkdirs()
        return dir.path
    }

    @Test
    fun objectMaterialIsWrittenAndReadBackByAFreshLoader() {
        val dir = newDir("格式")
        val loader = NooyVirtualObjectLoader(dir)
        val obj = loader.createObject(dir, "张三")
        obj.desc = "主角"
        obj.isSingleton = true
        obj.addAlias("小张")
        obj.addProperty("年龄", ObjectType.Number, "１８")
        obj.addProperty("外号", ObjectType.Text, "阿三")
        obj.save()

        val bytes = VirtualFile(obj.path).readBytes()
        // A saved object file begins with the four ASCII bytes "NYMT".
        assertEquals("NYMT", String(bytes, 0, 4))

        // A new loader is built so the read comes from the file and not from anything the writing
        // loader holds.
        val read = NooyVirtualObjectLoader(dir).loadObjectByPath(obj.path)
        assertEquals(obj.id, read.id)
        assertEquals("张三", read.name)
        assertEquals("主角", read.desc)
        assertTrue(read.isSingleton)
        assertEquals(listOf("小张"), read.alias)
        // An object created with no template lists only ObjectType.TYPE_OBJECT.
        assertEquals(listOf(ObjectType.TYPE_OBJECT), read.templates)
        // the full-width number was stored repaired
        assertEquals("18", read.findPropertyByName("年龄")!!.value!!.value)
        assertEquals("阿三", read.findPropertyByName("外号")!!.value!!.value)
        // Properties read back in the order they were added.
        assertEquals(listOf("年龄", "外号"), read.orderedProperties.map { it.name })
    }

    @Test
    fun listMaterialKeepsItsElementsAndOrderRule() {
        val dir = newDir("列表")
        val loader = NooyVirtualObjectLoader(dir)
        val enum = loader.createEnum(dir, "性别", ObjectEnumMaterial.OrderRule.DES)
        enum.addElement(ObjectType.Text, "男")
        enum.addElement(ObjectType.Text, "女")
        enum.save()

        val read = NooyVirtualObjectLoader(dir).loadEnumByPath(enum.path)
        assertEquals(ObjectEnumMaterial.OrderRule.DES, read.orderRule)
        // With DES, elements added as 男 then 女 read back reversed, as 女 then 男.
        assertEquals(listOf("女", "男"), read.elementList.map { it.value!!.value })
    }

    @Test
    fun numberListKeepsAnElementEqualToItsOrderRule() {
        val dir = newDir("数字")
        val loader = NooyVirtualObjectLoader(dir)
        val enum = loader.createEnum(dir, "层数")
        enum.addElement(ObjectType.Number, "0")
        enum.addElement(ObjectType.Number, "1")
        enum.save()

        val read = NooyVirtualObjectLoader(dir).loadEnumByPath(enum.path)
        // With no rule given, the list reads back as ASC, and its number elements "0" and "1" are
        // kept as they are, in order.
        assertEquals(ObjectEnumMaterial.OrderRule.ASC, read.orderRule)
        assertEquals(listOf("0", "1"), read.elementList.map { it.value!!.value })
    }
}
