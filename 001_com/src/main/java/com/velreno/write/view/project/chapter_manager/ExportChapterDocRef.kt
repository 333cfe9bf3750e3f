/*
 * Adapts BookUtil.exportChapterDoc to a four-argument function via delegation, so callers receive
 * its list of files directly.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import java.io.File

class ExportChapterDocRef(util: BookUtil) : Function4<Book, Node, Node, File, List<File>> by util::exportChapterDoc
