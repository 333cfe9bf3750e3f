package com.velreno.write.adapter

/**
 * 浏览器书签
 */
class BrowserBookmark(var title: String = "", var url: String = "")
