package com.velreno.write.view.project.chapter_manager.horizontal

import com.velreno.write.common.entity.novel.plus.Node

/**
 * Same no-op shape as the chapter click callback: a Node plus two Ints, and an empty body.
 */
object ChapterLongClickListener:Function3<Node,Int,Int,Unit> by {_,_,_->}
