/*
 * Keeps the bookmark list in memory, loaded once from preferences, and rewrites the whole JSON
 * after every add or remove.
 */
package com.velreno.write.utils

import android.preference.PreferenceManager
import androidx.core.content.edit
import com.google.gson.reflect.TypeToken
import com.velreno.write.MyApplication
import com.velreno.write.adapter.BrowserBookmark
import com.velreno.write.common.utils.gson.gson

/**
 * 浏览器书签，以 JSON 存在默认偏好设置的 browserBookmarks 下
 */
object BookmarkUtil {
    private const val KEY_BOOKMARKS = "browserBookmarks"

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())

    /**
     * The list is loaded when the object is first used; changes made directly to it persist only
     * once save is called.
     */
    var bookmarks: ArrayList<BrowserBookmark> = load()

    private fun load(): ArrayList<BrowserBookmark> {
        val json = prefs.getString(KEY_BOOKMARKS, null) ?: return ArrayList()
        // A missing key gives an empty list, and so does JSON that parses to null.
        return gson.fromJson(json, object : TypeToken<ArrayList<BrowserBookmark>>() {}.type) ?: ArrayList()
    }

    fun getBookmark(url: String): BrowserBookmark? = bookmarks.firstOrNull { it.url == url }

    fun add(title: String, url: String) {
        bookmarks.add(BrowserBookmark(title, url))
        save()
    }

    fun remove(bookmark: BrowserBookmark) {
        // Removes by equality, and only the first match.
        bookmarks.remove(bookmark)
        save()
    }

    fun save() {
        prefs.edit { putString(KEY_BOOKMARKS, gson.toJson(bookmarks)) }
    }
}
