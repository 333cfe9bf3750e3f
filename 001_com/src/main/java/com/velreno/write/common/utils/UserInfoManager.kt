/*
 * Caches users by id in a ConcurrentHashMap filled by putUserInfo. Lookups answer from the cache;
 * when asked to fetch, they request the missing ids through userService in a Main-dispatcher
 * coroutine, cache what comes back and then call back with every requested id that is now cached.
 * A failed request is only printed, and its callback is not called.
 */
package com.velreno.write.common.utils

import com.velreno.write.common.entity.ucenter.User
import com.velreno.write.common.entity.ucenter.UserOpenInfo
import com.velreno.write.common.network.retrofit.userService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * 其他用户信息的缓存：没有缓存时（fetch为true）向服务器查询，查到后回调
 */
object UserInfoManager {
    private val userMap = ConcurrentHashMap<Int, User>()

    fun putUserInfo(user: User) {
        // Users without an id are not cached.
        user.id?.let { userMap[it] = user }
    }

    fun putUserInfo(user: UserOpenInfo) {
        // Copies the open-info fields into a User, passing null as the fourth constructor
        // argument.
        putUserInfo(User(user.id, user.name, user.gender, null, user.avatarUrl, user.age))
    }

    /**
     * Returns a cached user at once. On a miss it returns null, and the callback fires later only
     * if the fetch brings back at least one user, receiving the first of them.
     */
    fun getUserInfo(id: Int, fetch: Boolean = true, callback: ((User) -> Unit)? = null): User? {
        userMap[id]?.let { return it }
        if (fetch) {
            getUserInfo(listOf(id), true) { list ->
                list.firstOrNull()?.let { callback?.invoke(it) }
            }
        }
        return null
    }

    fun getUserInfo(ids: List<Int>, fetch: Boolean, callback: (List<User>) -> Unit) {
        // Ids of zero or below are never fetched, and duplicates are requested once: with 3
        // cached, [3, 3, 0, 7] asks only for [7].
        val missing = ids.filter { it > 0 && !userMap.containsKey(it) }.distinct()
        // With nothing to fetch, the callback runs synchronously on the caller's thread, possibly
        // with fewer users than ids.
        if (!fetch || missing.isEmpty()) {
            callback(ids.mapNotNull { userMap[it] })
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            try {
                userService.getUsersInfoById(missing).data?.forEach { putUserInfo(it) }
                // The result follows the order of ids and repeats an id each time it appears,
                // skipping ids that are still not cached.
                callback(ids.mapNotNull { userMap[it] })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
