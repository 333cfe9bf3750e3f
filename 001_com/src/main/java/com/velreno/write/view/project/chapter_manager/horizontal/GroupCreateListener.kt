package com.velreno.write.view.project.chapter_manager.horizontal

/**
 * Zero-argument singleton that forwards to an empty lambda, so calling it has no effect.
 */
object GroupCreateListener:Function0<Unit> by {}
