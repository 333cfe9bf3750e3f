/*
 * Singleton callback that takes a Node and two Ints; its invoke forwards to an empty lambda, so
 * calls do nothing.
 */
package com.velreno.write.view.project.chapter_manager.horizontal

import com.velreno.write.common.entity.novel.plus.Node

object ChapterClickListener:Function3<Node,Int,Int,Unit> by {_,_,_->}
