package com.velreno.write.common.entity.novel.plus.extension;

import com.velreno.write.common.entity.novel.plus.Book;
import com.velreno.write.common.entity.novel.plus.BookWrapper;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\f\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\u001a\n\u0010\u0000\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003"}, d2 = {"getWrapper", "Lcom/velreno/write/common/entity/novel/plus/BookWrapper;", "Lcom/velreno/write/common/entity/novel/plus/Book;", "common_release"}, mv = {1, 1, 15})
public final class BookKt {
   public static final BookWrapper getWrapper(Book book) {
      Intrinsics.checkParameterIsNotNull(book, "$this$getWrapper");
      Integer id = book.getId();
      return new BookWrapper(
         0, id, book.getName(), book.getAuthor(), book.getCreateTime(), book.getUpdateTime(), book.getSyncStatus(), book.getCover(),
         book.getTotalCount(), book.getChildren().size(), book.getType(), book.getUrl(), book.getStatus(), 0, null
      );
   }
}
