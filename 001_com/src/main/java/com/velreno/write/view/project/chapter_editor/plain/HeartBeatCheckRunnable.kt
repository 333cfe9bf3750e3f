/*
 * Runnable whose run body is empty, so running it has no effect.
 */
package com.velreno.write.view.project.chapter_editor.plain

class HeartBeatCheckRunnable : Runnable {
    override fun run() {
    }
}
