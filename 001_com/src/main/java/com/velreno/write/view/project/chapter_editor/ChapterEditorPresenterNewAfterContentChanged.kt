/*
 * Callback for after content changes that accepts an optional exception and ignores it.
 */
package com.velreno.write.view.project.chapter_editor

private val afterContentChanged = fun(it: Exception?) {}
