/*
 * No-op import result callback, used when the caller ignores success or failure.
 */
package com.velreno.write.view.project.search

object SearchHistoryViewImportCallback : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {}
}
