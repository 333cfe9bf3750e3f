/*
 * Callback run after a chapter loads that accepts an optional exception and does nothing with it.
 */
package com.velreno.write.view.project.chapter_editor

private val afterChapterLoaded = fun(it: Exception?) {}
