package com.velreno.write.common.entity.novel.plus;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

@Metadata(d1 = {"\u0000.\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0012\n\u0002\u0010\b\n\u0000\u0018\u00002\u00020\u0001BE\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\u001c\b\u0002\u0010\u0004\u001a\u0016\u0012\u0004\u0012\u00020\u0000\u0018\u00010\u0005j\n\u0012\u0004\u0012\u00020\u0000\u0018\u0001`\u0006\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b\u0012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\n\u00a2\u0006\u0002\u0010\u000bJ\u0013\u0010\u001a\u001a\u00020\u00032\b\u0010\u001b\u001a\u0004\u0018\u00010\u0001H\u0096\u0002J\b\u0010\u001c\u001a\u00020\u001dH\u0016R\u001c\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR.\u0010\u0004\u001a\u0016\u0012\u0004\u0012\u00020\u0000\u0018\u00010\u0005j\n\u0012\u0004\u0012\u00020\u0000\u0018\u0001`\u0006X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0002\u0010\u0018\"\u0004\b\u0016\u0010\u0019\u00a8\u0006\u001e"}, d2 = {"Lcom/velreno/write/common/entity/novel/plus/BookListItem;", "", "isGroup", "", "children", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "book", "Lcom/velreno/write/common/entity/novel/plus/BookWrapper;", "group", "Lcom/velreno/write/common/entity/novel/plus/BookGroup;", "(ZLjava/util/ArrayList;Lcom/velreno/write/common/entity/novel/plus/BookWrapper;Lcom/velreno/write/common/entity/novel/plus/BookGroup;)V", "getBook", "()Lcom/velreno/write/common/entity/novel/plus/BookWrapper;", "setBook", "(Lcom/velreno/write/common/entity/novel/plus/BookWrapper;)V", "getChildren", "()Ljava/util/ArrayList;", "setChildren", "(Ljava/util/ArrayList;)V", "getGroup", "()Lcom/velreno/write/common/entity/novel/plus/BookGroup;", "setGroup", "(Lcom/velreno/write/common/entity/novel/plus/BookGroup;)V", "()Z", "(Z)V", "equals", "other", "hashCode", "", "common_release"}, mv = {1, 1, 15})
public final class BookListItem {
    public boolean isGroup;
    public ArrayList<BookListItem> children;
    public BookWrapper book;
    public BookGroup group;

    public BookListItem() {
        this(false, null, null, null, 15, null);
    }

    public final boolean isGroup() {
        return this.isGroup;
    }

    public final ArrayList<BookListItem> getChildren() {
        return this.children;
    }

    public final void setChildren(ArrayList<BookListItem> arrayList) {
        this.children = arrayList;
    }

    public final void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public final BookWrapper getBook() {
        return this.book;
    }

    public final void setBook(BookWrapper bookWrapper) {
        this.book = bookWrapper;
    }

    public final BookGroup getGroup() {
        return this.group;
    }

    public final void setGroup(BookGroup bookGroup) {
        this.group = bookGroup;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        BookListItem bookListItem = (obj instanceof BookListItem) ? (BookListItem) obj : null;
        if (bookListItem == null || this.isGroup != bookListItem.isGroup) {
            return false;
        }
        return Intrinsics.areEqual(this.children, bookListItem.children) && Intrinsics.areEqual(this.book, bookListItem.book) && Intrinsics.areEqual(this.group, bookListItem.group);
    }

    public int hashCode() {
        int hashCode = Boolean.hashCode(this.isGroup) * 31;
        ArrayList<BookListItem> arrayList = this.children;
        int hashCode2 = (hashCode + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        BookWrapper bookWrapper = this.book;
        int hashCode3 = (hashCode2 + (bookWrapper != null ? bookWrapper.hashCode() : 0)) * 31;
        BookGroup bookGroup = this.group;
        return hashCode3 + (bookGroup != null ? bookGroup.hashCode() : 0);
    }

    public BookListItem(boolean isGroup, ArrayList<BookListItem> children, BookWrapper book, BookGroup group) {
        this.isGroup = isGroup;
        this.children = children;
        this.book = book;
        this.group = group;
    }

    public BookListItem(boolean isGroup, ArrayList arrayList, BookWrapper bookWrapper, BookGroup bookGroup, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : isGroup, (mask & 2) != 0 ? null : arrayList, (mask & 4) != 0 ? null : bookWrapper, (mask & 8) != 0 ? null : bookGroup);
    }
}
