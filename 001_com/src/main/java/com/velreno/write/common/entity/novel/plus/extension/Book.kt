/*
 * Exposes Book.wrapper as a read-only property. Each access delegates to BookKt.getWrapper.
 */
@file:JvmName("BookWrapperKt")

package com.velreno.write.common.entity.novel.plus.extension

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookWrapper

val Book.wrapper: BookWrapper
    get() = BookKt.getWrapper(this)
