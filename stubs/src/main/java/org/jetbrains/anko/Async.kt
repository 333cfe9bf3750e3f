// Stand-in for Anko's background-task helpers (org.jetbrains.anko.AsyncKt: doAsync, AnkoAsyncContext,
// uiThread), which are not served on Maven Central.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/** Runs [f] on the main thread with the receiver, if the receiver still lives; false if it is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(ref)
    } else {
        AsyncHelper.handler.post { f(ref) }
    }
    return true
}

fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return AsyncHelper.executor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr) ?: throw thr
        }
    }
}

internal object AsyncHelper {
    val handler by lazy { Handler(Looper.getMainLooper()) }
    val executor by lazy { Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()) }
}
