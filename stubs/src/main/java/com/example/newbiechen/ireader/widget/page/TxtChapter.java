// Stand-in for NovelReader (com.example.newbiechen.ireader.widget.page.TxtChapter), not served on Maven Central: one chapter of the
// chapter list: where its text is (link) and its title.
package com.example.newbiechen.ireader.widget.page;

public class TxtChapter {
    String bookId;
    String link;
    String title;
    long start;
    long end;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
