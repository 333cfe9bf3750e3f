/*
 * A PageLoader that treats one text file as a single chapter. The chapter's link is the path kept
 * in the bean's cover field, and its title is the bean's title.
 */
package com.velreno.write.view.project.reader

import com.example.newbiechen.ireader.model.bean.CollBookBean
import com.example.newbiechen.ireader.widget.page.PageLoader
import com.example.newbiechen.ireader.widget.page.PageView
import com.example.newbiechen.ireader.widget.page.TxtChapter
import java.io.BufferedReader
import java.io.File

/**
 * 读取一个文本文件（路径在 CollBookBean.cover 中），整个文件为一章
 */
class TxtFilePageLoader(pageView: PageView, collBook: CollBookBean) : PageLoader(pageView, collBook) {
    override fun getChapterReader(chapter: TxtChapter): BufferedReader = File(chapter.link).bufferedReader()

    /**
     * A chapter counts as having data only when its link names an existing regular file; a null
     * chapter gives false.
     */
    override fun hasChapterData(chapter: TxtChapter?): Boolean = chapter?.let { File(it.link).isFile } ?: false

    override fun refreshChapterList() {
        mChapterList = listOf(TxtChapter().also {
            it.link = collBook.cover
            it.title = collBook.title
        })
        // The category listener is told first, then the list is marked ready and the single
        // chapter is opened.
        mPageChangeListener?.onCategoryFinish(mChapterList)
        isChapterListPrepare = true
        openChapter()
    }
}
