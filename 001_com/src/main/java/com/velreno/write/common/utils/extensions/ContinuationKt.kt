/*
 * Suspends until the block, launched in a new GlobalScope coroutine, resumes the given
 * continuation; if it never resumes, the caller stays suspended.
 */
package com.velreno.write.common.utils.extensions

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend inline fun <T> suspendCoroutineWithScope(crossinline block: suspend (Continuation<T>) -> Unit): T {
    return suspendCoroutine<T> {
        GlobalScope.launch {
            block(it)
        }
    }
}
