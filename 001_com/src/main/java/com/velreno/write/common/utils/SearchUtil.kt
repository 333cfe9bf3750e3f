/*
 * Maps each list item through match on a GlobalScope coroutine on Dispatchers.Default and keeps
 * the non-null results in list order; ensureActive before each item stops the work at the next
 * item once the returned Deferred is cancelled.
 */
package com.velreno.write.common.utils

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

object SearchUtil {
    /**
     * 在后台逐项匹配，match返回null表示不匹配；取消后不再继续
     */
    fun <T, R> search(list: List<T>, match: (T) -> R?): Deferred<List<R>> =
        GlobalScope.async(Dispatchers.Default) {
            list.mapNotNull {
                ensureActive()
                match(it)
            }
        }
}
