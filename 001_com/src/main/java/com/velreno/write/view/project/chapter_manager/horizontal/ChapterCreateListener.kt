package com.velreno.write.view.project.chapter_manager.horizontal

/**
 * Singleton taking one Int and forwarding to an empty lambda, so invoking it has no effect.
 */
object ChapterCreateListener:Function1<Int,Unit> by {}
