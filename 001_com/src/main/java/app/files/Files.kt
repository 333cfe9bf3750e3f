/*
 * Extension helpers on java.io.File for copying, deleting, walking, renaming and writing files.
 * The walking helpers share one breadth-first loop in forEach, which forEachRecurse and
 * listFileRecurse build on. save with text encodes it with the given charset and passes the bytes
 * to the byte overload, which creates missing parent directories before writing.
 */
package app.files

import app.format.getDataSizeString
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

// 通道形式快速复制文件
fun File.copyToByChannel(target: File, overwrite: Boolean = false) {
	// For a directory, only the target directory tree is created and no contents are copied;
	// mkdirs returns false when the target already exists, so that case also throws.
	if (isDirectory) {
		if (!target.mkdirs())
			throw FileSystemException(this, target, "Failed to create target directory.")
	} else {
		target.parentFile?.mkdirs()
		if (target.exists() && !overwrite)
			throw FileSystemException(this, target, "The destination file already exists.")
		FileInputStream(this).channel.use { sourceChannel ->
			FileOutputStream(target).channel.use { targetChannel ->
				val size = sourceChannel.size()
				var position = 0L
				// transferTo may move fewer bytes than asked, so the loop advances position by
				// each returned count until the whole size is copied.
				while (position < size) {
					position += sourceChannel.transferTo(position, size - position, targetChannel)
				}
			}
		}
	}
}


// 删除出所有
fun File.deleteAll(callback: (File) -> Unit = {}) {

	if (!notExists()) {
		if (isDirectory) {
			// Children are deleted with the default callback, so callback fires only once, for the
			// file deleteAll was called on.
			listFiles()?.forEach { it.deleteAll() }
			delete()
		} else {
			delete()
		}
		callback(this)
	}
}

fun File.forEach(recursive: Boolean = false, predicate: (File) -> Boolean = { true }, block: (File) -> Unit) {
	val list = mutableListOf<File>()
	val old = mutableListOf<File>()
	list.add(this)

	// Directories are queued only when recursive is true, and the predicate only filters what
	// block receives, not what is descended into; the starting file itself is never passed to
	// block.
	while (list.isNotEmpty()) {
		val file = list[0]
		list.removeAt(0)
		file.listFiles()?.forEach {
			if (it.isDirectory && it !in old && recursive) {
				list.add(it)
			}
			if (predicate(it)) {
				block(it)
			}
		}
	}

}

fun File.forEachRecurse(predicate: (File) -> Boolean = { true }, block: (File) -> Unit) {
	forEach(recursive = true, predicate, block)
}

// 获取子文件
fun File.getChildFile(name: String): File =
	File(this, name)
fun File.getChildPath(name: String): String =
	getChildFile(name).absolutePath


// 获取人性化文件大小
fun File.formatSize(): String =
	length().getDataSizeString()

// 递归列出符合条件的文件
fun File.listFileRecurse(predicate: (File) -> Boolean = { true }): List<File> {
	val file = mutableListOf<File>()
	forEachRecurse(predicate) { file.add(it) }
	return file
}

// 如果不存在则创建目录
fun File.mkdirsOnNotExists() {
	if (!exists())
		mkdirs()
}

// 文件是否不存在
fun File.notExists(): Boolean =
	!exists()

// 重命名文件
fun File.rename(newName: String): File {
	val newFile = File(parentFile, newName)
	renameTo(newFile)
	return newFile
}

// 重命名文件, 但不带后缀名
fun File.renameWithoutExtension(newName: String): File {
	// Renaming a.txt to b gives b.txt; with no extension the new name is used as given.
	if (extension.isEmpty())
		return rename(newName)

	val new = File(this.parentFile, "$newName.$extension")
	this.renameTo(new)
	return new
}

// 保存内容到文件
@Throws(IOException::class)
fun File.save(content: Any, charset: Charset = Charset.defaultCharset()) {
	val text = content.toString()
	val bytes = text.toByteArray(charset)
	this.save(bytes)
}
@Throws(IOException::class)
fun File.save(content: ByteArray) {
	// A file with no parent path returns here without writing anything.
	parentFile ?: return
	parentFile.apply {
		if (!exists())
			mkdirs()
	}
	writeBytes(content)
}

@JvmName("getChildFileOf")
fun getChildFile(dir: File, name: String): File = dir.getChildFile(name)
