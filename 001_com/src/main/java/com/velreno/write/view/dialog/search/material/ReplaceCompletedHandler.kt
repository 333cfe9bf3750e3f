/*
 * Passes the string set reported by a finished replace to the view, with the time captured when
 * this handler was built.
 */
package com.velreno.write.view.dialog.search.material

internal class ReplaceCompletedHandler(private val view: MaterialSearchView, private val replaceTime: Long) :
    Function1<Set<String>, Unit> {
    override fun invoke(it: Set<String>) {
        view.onReplaceCompleted(replaceTime, it);
    }
}
