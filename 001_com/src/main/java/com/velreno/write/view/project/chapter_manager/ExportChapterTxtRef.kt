/*
 * Wraps BookUtil.exportChapterTxt, which yields one file, in a single-element list so it matches
 * the four-argument signature of ExportChapterDocRef.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import java.io.File

class ExportChapterTxtRef(util: BookUtil) : Function4<Book, Node, Node, File, List<File>> by { b, g, c, f -> listOf(util.exportChapterTxt(b, g, c, f)) }
