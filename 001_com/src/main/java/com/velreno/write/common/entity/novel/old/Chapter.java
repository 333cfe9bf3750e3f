/*
 * Holds one chapter of a novel: its name, text, word count, summary, password, id, and creation
 * and refresh stamps kept both as locale date strings and as millisecond times. A chapter is built
 * either from field defaults or from an org.json JSONObject through init, and is written back out
 * through the project's Gson wrapper.
 */
package com.velreno.write.common.entity.novel.old;

import com.velreno.write.common.utils.gson.Gson;

import java.util.Date;

import org.json.JSONObject;

/**
 * 章节类
 */
public class Chapter {
    public String name = "第一章";
    public String content = "";
    /**
     * Both default date strings are taken when the object is built, and toLocaleString formats
     * them using the JVM's default locale.
     */
    public String createDate = (new Date()).toLocaleString();
    public String refreshDate = (new Date()).toLocaleString();
    public String summary = "暂无摘要";
    public String password = "无";
    public int count = 0;
    public int id = -1;
    /**
     * Both stay 0 until a setter, setContent or init assigns them.
     */
    public long createTimeLong, refreshTimeLong;// 创建/刷新时间（毫秒）

    public Chapter() {

    }

    public Chapter(JSONObject chapterJSONobject) throws Exception {
        init(chapterJSONobject);
    }

    public String getChapterInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("章节名　：");
        builder.append(getName());
        builder.append("\n");
        builder.append("总字数　：");
        builder.append(getCount());
        builder.append("\n");
        builder.append("创建日期：");
        return builder.toString();
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public long getRefreshTimeLong() {
        return refreshTimeLong;
    }

    public String getSummary() {
        return summary;
    }

    public void init(JSONObject chapterJSONobject) throws Exception {
        // Each required key read with getString or getInt throws if it is absent or of the wrong
        // type, which stops init part way and leaves the fields already assigned changed.
        this.name = chapterJSONobject.getString("name");
        this.content = chapterJSONobject.getString("content");
        this.createDate = chapterJSONobject.getString("createDate");
        this.refreshDate = chapterJSONobject.getString("refreshDate");
        this.password = chapterJSONobject.getString("password");
        this.summary = chapterJSONobject.getString("summary");
        this.count = chapterJSONobject.getInt("count");
        this.id = chapterJSONobject.getInt("id");
//        缺少毫秒时间字段时忽略
        try {
            // createTimeLong is read first, so if only refreshTimeLong is missing the creation
            // time is still taken and the refresh time keeps its previous value.
            this.createTimeLong = chapterJSONobject.getLong("createTimeLong");
            this.refreshTimeLong = chapterJSONobject.getLong("refreshTimeLong");
        } catch (Exception ignored) {
        }
    }

    public void setContent(String content) {
        this.content = content;
        this.count = content.replaceAll("\n|\t|\\s", "").length();
        // Changing the text also stamps both refresh fields with the current time, so setContent
        // keeps the count and refresh stamps in step with the text.
        this.refreshDate = (new Date()).toLocaleString();
        this.refreshTimeLong = System.currentTimeMillis();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public void setRefreshTimeLong(long refreshTimeLong) {
        this.refreshTimeLong = refreshTimeLong;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String toJSONObject() throws Exception {
        // The result is a String, not a JSONObject; a new wrapper instance is created on every
        // call.
        Gson serializer = new Gson();
        return serializer.toJson(this);
    }
}
