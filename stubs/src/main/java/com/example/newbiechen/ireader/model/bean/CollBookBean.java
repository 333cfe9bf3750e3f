// Stand-in for NovelReader (com.example.newbiechen.ireader.model.bean.CollBookBean), a sample app's reader not served on Maven
// Central: the book a PageLoader reads; the code keeps its book id in cover.
package com.example.newbiechen.ireader.model.bean;

public class CollBookBean {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private boolean isLocal = true;

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        _id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
