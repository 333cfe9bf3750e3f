package com.velreno.write.view.project.chapter_manager.horizontal

import com.velreno.write.common.entity.novel.plus.Node

/**
 * Singleton taking a Node and an Int, forwarding to a lambda that ignores both and does nothing.
 */
object GroupLongClickListener:Function2<Node,Int,Unit> by {_,_->}
