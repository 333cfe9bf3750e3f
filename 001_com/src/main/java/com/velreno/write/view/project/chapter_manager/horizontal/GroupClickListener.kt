package com.velreno.write.view.project.chapter_manager.horizontal

import com.velreno.write.common.entity.novel.plus.Node

/**
 * Singleton taking a Node and an Int whose forwarded lambda ignores both and always returns false.
 */
object GroupClickListener:Function2<Node,Int,Boolean> by {_,_->false}
