/*
 * One page of a paged result, with page counts, a total and a nullable item list.
 */
package com.velreno.write.common.network

class PageInfo<T> {
    var pageNum: Int = 0
    var pageSize: Int = 0
    var pages: Int = 0
    var total: Long = 0
    var list: List<T>? = null
}
