/*
 * Builds a sample material library through an ObjectLoader, covering an enum, object templates
 * with typed properties, and instances made from those templates, then prints or saves the
 * results. It also defines File helpers for deleting, walking, searching, saving, renaming and
 * copying files. Order matters in the sample functions: each template must exist before its typeId
 * is used as another property's type, and instances are created from a template's id.
 */
package com.velreno.write.material

import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectContent
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset

/**
 * Shared root for generateCoreLib and modifyCoreLib; the directory is only created when
 * generateCoreLib calls mkdirs.
 */
val coreLibDir = File("E:\\笔落写作\\核心设定库")

fun generateCoreLib() {
    // The local name shadows the top-level value, and apply returns the same File, so the
    // directory exists before the loader is built on its path.
    val coreLibDir = coreLibDir.apply { mkdirs() }
    val loader = MyObjectLoader(coreLibDir.path, null)
    // The WithId variants take explicit ids, so modifyCoreLib can later find the character again
    // as char0000.
    val gender = loader.createEnumWithId(coreLibDir.path, "性别", "gender00", ObjectEnumMaterial.OrderRule.DISORDERED).apply {
        desc = "提供给角色使用的性别列表"
        addElement(ObjectType.Text, "男")
        addElement(ObjectType.Text, "女")
        addElement(ObjectType.Text, "未知")
    }
    // 创建关系容器
    val relation = loader.createObjectWithId(coreLibDir.path, "关系", "relation", "Object").apply {
        desc = "用于描述角色之间关系"
    }
    val character = loader.createObjectWithId(coreLibDir.path, "角色", "char0000", "Object").apply {
        desc = "角色模板，拥有性别和关系列表，使用这个模板创建的角色之间可以建立角色关系图"
    }
    // 此处控制关系容器属性
    relation.addProperty("目标角色", character.typeId)
    relation.addProperty("关系名称", ObjectType.Text)
    relation.addProperty("好感度", ObjectType.Number)
    // 此处控制角色属性
    character.run {
        isTemplate = true
        // The default comes from the enum element returned by valueOf.
        addProperty("性别", gender.typeId, gender.valueOf("男"))
        addProperty("社会地位", ObjectType.Number, 10)
        addProperty("关系列表", relation.typeId, isMultipleValue = true)
    }
    // 创建地点模板
    val place = loader.createObjectWithId(coreLibDir.path, "地点", "place000", "Object").apply {
        desc = "地点模板"
        isTemplate = true
        // Passing the place's own typeId lets a place hold nested places, and the world's
        // child-world property does the same below.
        addProperty("子地点", typeId, isMultipleValue = true)
        addProperty("世界观", typeId, isMultipleValue = true)
    }
    val world = loader.createObjectWithId(coreLibDir.path, "世界", "world000", "Object").apply {
        isTemplate = true
        addProperty("子世界", typeId, isMultipleValue = true)
        addProperty("地点列表", place.typeId, isMultipleValue = true)
    }
    // The third argument is the template's id, so the new object starts with the character
    // properties.
    val chuyu = loader.createObject(coreLibDir.path, "楚渊", character.id)
    println(chuyu.findPropertyByName("关系列表"))
    // A clone of the relation object is edited and then stored as a value of the multi-valued
    // relation list.
    val newRelation = relation.clone().apply {
        setPropertyValueByName("关系名称", "测试")
    }
    chuyu.setPropertyValueByName("关系列表", newRelation)
    val relationProperty = chuyu.findPropertyByName("关系列表")
    // The safe-call chain yields null if the property or its value is missing, and in that case
    // the edit is skipped.
    val relationObj = relationProperty?.value?.getObject()
    if (relationObj != null) relationObj.setPropertyValueByName("关系名称", "新的值")
    println(chuyu)
    // Among the objects built here, only the world is explicitly saved.
    world.save()
}

fun modifyCoreLib() {
    // Each of the four lookups uses !!, so a property missing from the loaded object throws a
    // NullPointerException.
    val character = MyObjectLoader(coreLibDir.absolutePath, null).loadObjectById("char0000")
    val propertyList = mutableListOf<ObjectProperty>()
    propertyList.add(character.findPropertyByName("性别")!!)
    propertyList.add(character.findPropertyByName("年龄")!!)
    propertyList.add(character.findPropertyByName("社会地位")!!)
    propertyList.add(character.findPropertyByName("关系列表")!!)
    (character.content as ObjectContent).apply {
        this.propertyList.clear()
        this.propertyList.addAll(propertyList)
        this.orderList.clear()
        this.orderList.addAll(propertyList.map { it.id })
    }
    character.save()
}

fun testPackage() {
    // The extension loader is passed in as the second argument of the object loader.
    val extensionLoader = ExtensionObjectLoader("E:\\笔落写作\\libs", null)
    val objectLoader = MyObjectLoader("E:\\笔落写作\\material", extensionLoader)
    val obj = objectLoader.loadObjectById("笔落设定集.lkKSbi3F")
    println(obj.orderedProperties)
}

fun test0(objectLoader: ObjectLoader, savePath: String) {
    val genderEnum = objectLoader.createEnum(savePath, "性别", ObjectEnumMaterial.OrderRule.DISORDERED).apply {
        addElement(ObjectType.Text, "男")
        addElement(ObjectType.Text, "女")
    }
    val person = objectLoader.createObject(savePath, "人物", "object").apply {
        isTemplate = true
    }
    val monster = objectLoader.createObject(savePath, "法器", "object").apply {
        isTemplate = true
    }
    val room = objectLoader.createObject(savePath, "宗门", "object").apply {
        isTemplate = true
    }
    // Here the default is given as the element's id, whereas generateCoreLib passes the element
    // returned by valueOf.
    person.addProperty("性别", genderEnum.typeId, genderEnum.valueOf("男")!!.id)
    person.addProperty("法器", monster.typeId, isMultipleValue = true)
    person.addProperty("宗门", room.typeId)
    monster.addProperty("攻击力", ObjectType.Number, "10")
    monster.addProperty("铸造者", person.typeId)
    monster.addProperty("品阶", ObjectType.Text, "黄阶")
    room.addProperty("地址", ObjectType.Text)
    room.addProperty("掌门", person.typeId)
    // 创建环境内部容器对象
    val chuyu = objectLoader.createObject(savePath, "楚渊", person.id)
    val junruo = objectLoader.createObject(savePath, "君瑶", person.id)
    val sword = objectLoader.createObject(savePath, "剑君", person.id)
    val yuheng = objectLoader.createObject(savePath, "玉衡真人", person.id)
    val jiyuejian = objectLoader.createObject(savePath, "霜花剑", monster.id)
    val qiyuanmen = objectLoader.createObject(savePath, "七元门", room.id)
    // 显示数据
    System.out.println("********设置值前各属性值如下：")
    println(chuyu)
    println(chuyu.orderedProperties)
    println("========================")
    println(junruo)
    println(junruo.orderedProperties)
    println("========================")
    println(sword)
    println(sword.orderedProperties)
    println("========================")
    println(yuheng)
    println(yuheng.orderedProperties)
    println("\n\n\n")
    println(jiyuejian)
    println(jiyuejian.orderedProperties)
    println("\n\n\n")
    println(qiyuanmen)
    println(qiyuanmen.orderedProperties)
    // 关系设置
    chuyu.setPropertyValueByName("法器", jiyuejian)
    chuyu.setPropertyValueByName("宗门", qiyuanmen)
    junruo.setPropertyValueByName("性别", genderEnum.valueOf("女")!!)
    jiyuejian.setPropertyValueByName("铸造者", sword)
    jiyuejian.setPropertyValueByName("品阶", "天阶")
    qiyuanmen.setPropertyValueByName("掌门", yuheng)
    qiyuanmen.setPropertyValueByName("地址", "武当山")
    // 显示数据
    println("********设置值后各属性值如下：")
    println(chuyu)
    println(chuyu.orderedProperties)
    println("========================")
    println(junruo)
    println(junruo.orderedProperties)
    println("========================")
    println(sword)
    println(sword.orderedProperties)
    println("========================")
    println(yuheng)
    println(yuheng.orderedProperties)
    println("\n\n\n")
    println(jiyuejian)
    println(jiyuejian.orderedProperties)
    println("\n\n\n")
    println(qiyuanmen)
    println(qiyuanmen.orderedProperties)
}

fun test1(objectLoader: ObjectLoader, savePath: String) {
    val enum = objectLoader.loadEnumById("MABwHWF5")
    val chuyu = objectLoader.loadObjectById("lkKSbi3F")
    val someStr = StringBuilder().run {
        append("姓名：")
        append(chuyu.name)
        append('\n')
        append("性别：")
        // Reads the stored value of the gender property, resolves it through idOf on the enum,
        // then takes that element's value's value. Each !! throws if a step is null.
        append(enum.idOf(chuyu.findPropertyByName("性别")!!.value!!.value)!!.value!!.value)
    }.toString()
    println(someStr)
}

/**
 * The body is empty, so none of the test functions run unless they are called elsewhere.
 */
fun main() {}

fun File.notExists(): Boolean = !exists()

/**
 * 删除整个文件夹（自己输出文件信息，可自己精确控制）
 */
fun File.deleteAll(callback: (File) -> Unit = {}) {
    if (notExists()) {
        return
    }
    if (isDirectory) {
        val files = this.listFiles()
        if (files != null) {
            for (fi in files) {
                fi.deleteAll()
            }
        }
        this.delete()
    } else {
        this.delete()
    }
    callback(this)
}

/**
 * Empties the directory but keeps the directory itself.
 */
fun File.deleteChildren() {
    if (isDirectory) {
        listFiles()?.forEach { it.deleteAll() }
    }
}

/**
 * Breadth-first walk: list is a queue read from the front. Without recurse, only direct children
 * are visited. The predicate is applied to directories as well as files.
 */
inline fun File.forEach(recurse: Boolean = false, predicate: (File) -> Boolean = { true }, block: (File) -> Unit) {
    val list = mutableListOf<File>()
    val cache = mutableListOf<File>()
    list.add(this)
    while (list.isNotEmpty()) {
        val current = list[0]
        list.removeAt(0)
        current.listFiles()?.forEach {
            if (it.isDirectory && !cache.contains(it) && recurse) list.add(it)
            if (predicate(it)) block(it)
        }
    }
}

/**
 * Same walk as forEach with recurse fixed to true, but not inline.
 */
fun File.forEachRecurse(predicate: (File) -> Boolean = { true }, block: (File) -> Unit) {
    val list = mutableListOf<File>()
    val cache = mutableListOf<File>()
    list.add(this)
    while (list.isNotEmpty()) {
        val current = list[0]
        list.removeAt(0)
        current.listFiles()?.forEach {
            if (it.isDirectory && !cache.contains(it)) list.add(it)
            if (predicate(it)) block(it)
        }
    }
}

/**
 * Matches the keyword anywhere in the full name, extension included. Each match is added before
 * the results from inside it.
 */
fun File.search(keyword: String): ArrayList<File> {
    val result = arrayListOf<File>()
    if (this.isDirectory) {
        this.listFiles()?.forEach {
            if (it.name.contains(keyword)) result.add(it)
            if (it.isDirectory) result.addAll(it.search(keyword))
        }
    }
    return result
}

fun File.search(regex: Regex): ArrayList<File> {
    val result = arrayListOf<File>()
    if (this.isDirectory) {
        this.listFiles()?.forEach {
            // find matches anywhere in the name without its extension, so for example the regex
            // "2" matches "a2b.txt".
            if (regex.toPattern().matcher(it.nameWithoutExtension).find()) result.add(it)
            if (it.isDirectory) result.addAll(it.search(regex))
        }
    }
    return result
}

/**
 * 保存文件方法（自动创建父路径）
 */
fun File.save(content: Any, charset: Charset = Charset.defaultCharset()) {
    val str = content.toString()
    this.save(str.toByteArray(charset))
}

/**
 * Missing parent directories are created first. A File with no parent, such as one built from a
 * bare relative name, is not written at all.
 */
fun File.save(content: ByteArray) {
    val file = this
    val parent = file.parentFile
    if (parent != null) {
        if (!parent.exists()) parent.mkdirs()
        file.writeBytes(content)
    }
}

/**
 * 拓展文件获取子文件
 */
fun File.getChildFile(name: String): File {
    return File(this, name)
}

/**
 * 子路径获取
 */
fun File.getChildPath(name: String): String {
    return getChildFile(name).absolutePath
}

/**
 * 找出文件下符合过滤器要求的文件，返回列表
 */
fun File.listFileRecurse(predicate: (File) -> Boolean = { true }): List<File> {
    val list = mutableListOf<File>()
    forEachRecurse(predicate) { list.add(it) }
    return list
}

/**
 * The renameTo result is ignored, so the new path is returned even if the rename failed.
 */
fun File.rename(newName: String): File {
    val file = File(parentFile, newName)
    this.renameTo(file)
    return file
}

/**
 * 重命名文件名（不改变它的后缀）（若无后缀则调用rename方法）
 * @param newName 不需要包含文件后缀名（比如传入"123"）
 * @return 重命名后的文件
 */
fun File.renameWithoutExtension(newName: String): File {
    // For example, "a.txt" renamed with "123" becomes "123.txt", while "README" has no extension
    // and is passed unchanged to rename.
    if (this.extension.isEmpty()) return rename(newName)
    val file = File(parentFile, "${newName}.${this.extension}")
    this.renameTo(file)
    return file
}

/**
 * 若文件夹不存在，则创建文件夹
 */
fun File.mkdirsOnNotExists() {
    if (!exists()) mkdirs()
}

// ======== 拷贝方法
/**
 * 基于NIO的NIO管道拷贝版
 */
fun File.copyToByChannel(target: File, overwrite: Boolean = false) {
    // For a directory, only the target directory is created and no contents are copied. mkdirs
    // returns false when the target already exists, so that case also throws.
    if (this.isDirectory) {
        // 文件夹复制
        if (!target.mkdirs()) throw FileSystemException(this, target, "Failed to create target directory.")
    } else {
        // 检查文件地址
        target.parentFile?.mkdirs()
        // An existing target is rejected unless overwrite is true. The copy is a single transferTo
        // call over the whole source size, and use closes both channels.
        if (target.exists() && !overwrite) throw FileSystemException(this, target, "The destination file already exists.")
        FileInputStream(this).channel.use { sourceChannel ->
            FileOutputStream(target).channel.use { targetChannel ->
                sourceChannel.transferTo(0, sourceChannel.size(), targetChannel)
            }
        }
    }
}
