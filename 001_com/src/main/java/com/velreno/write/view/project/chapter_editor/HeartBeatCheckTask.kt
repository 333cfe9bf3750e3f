/*
 * A Runnable whose run method has an empty body, so running it changes nothing.
 */
package com.velreno.write.view.project.chapter_editor

class HeartBeatCheckTask : Runnable {
    override fun run() {
    }
}
