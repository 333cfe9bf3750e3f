/*
 * Holds one volume of a novel: its metadata plus an ordered list of Chapter objects that it
 * creates, finds and deletes by list position. init fills the volume and each nested chapter from
 * a JSONObject, and toJSONObject serializes the whole volume back through the Gson wrapper. The
 * chapterCount field is adjusted by createNewChapter and deleteChapter and read from JSON, while
 * getChapterCount reports the list size directly. getCount adds up the word counts of the
 * chapters.
 */
package com.velreno.write.common.entity.novel.old;

import com.velreno.write.common.utils.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分卷类
 */
public class Group {
    public String name = "第一卷";
    public String createDate = (new Date()).toLocaleString();
    public String refreshDate = (new Date()).toLocaleString();
    public String summary = "暂无摘要";
    public String password = "";
    public int chapterCount = 0;
    public int id = -1;
    public long createTimeLong = 0, refreshTimeLong = 0;
    public boolean isExpanded = false;
    /**
     * This field is set only through setGroupJSONObject; init does not store its argument here.
     */
    public JSONObject groupJSONObject;
    public ArrayList<Chapter> chapters = new ArrayList<>();

    public Group() {

    }

    public Group(JSONObject groupJSONobject) throws Exception {
        init(groupJSONobject);
    }

    public void createNewChapter(String name) {
        Chapter chapter = new Chapter();
        chapter.setName(name);
        // setContent sets the count to 2, because full-width spaces are not removed by the
        // whitespace regex, and it stamps refresh times that the lines below overwrite.
        chapter.setContent("　　");
        chapter.setCreateDate((new Date()).toLocaleString());
        chapter.setRefreshDate(chapter.getCreateDate());
        chapter.setSummary("暂无摘要");
        chapter.setPassword("无");
        // The id is the list size before the add, so in an empty volume the first chapter gets id
        // 0 and the second gets id 1.
        chapter.setId(this.chapters.size());
        long currentTimeMillis = System.currentTimeMillis();
        chapter.setCreateTimeLong(currentTimeMillis);
        chapter.setRefreshTimeLong(currentTimeMillis);
        // The counter grows by one from whatever value it held before, for example a value read by
        // init, rather than being recomputed from the list.
        this.chapterCount++;
        chapters.add(chapter);
    }

    public boolean deleteChapter(int chapterId) {
        // chapterId is a list position, not a Chapter id field. An out-of-range value returns
        // false and changes nothing.
        if (chapterId < 0 || chapterId >= chapters.size())
            return false;
        else {
            // Removing a chapter shifts the later chapters down without renumbering their ids. For
            // example, deleting position 0 from chapters with ids 0, 1 and 2 leaves ids 1 and 2 at
            // positions 0 and 1.
            chapters.remove(chapterId);
            // Unlike createNewChapter, deletion resets the counter to the actual list size.
            this.chapterCount = chapters.size();
            return true;
        }
    }

    public Chapter getChapter(int chapterId) {
        // A bad position yields null instead of an exception, so callers must check the result.
        if (chapterId < 0 || chapterId >= chapters.size()) {
            return null;
        } else {
            return chapters.get(chapterId);
        }
    }

    public int getChapterCount() {
        return this.chapters.size();
    }

    public ArrayList<Chapter> getChapters() {
        return chapters;
    }

    public int getCount() {
        int count = 0;
        // An empty chapter list gives 0.
        for (int x = 0; x < chapters.size(); x++)
            count = count + chapters.get(x).getCount();
        return count;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public String getGroupInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("分卷名　：");
        builder.append(getName());
        builder.append("\n");
        builder.append("总字数　：");
        builder.append(getCount());
        builder.append("\n");
        builder.append("章节数　：");
        builder.append(getChapterCount());
        builder.append("\n");
        builder.append("创建日期：");
        return builder.toString();
    }

    public JSONObject getGroupJSONObject() {
        return groupJSONObject;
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

    public void init(JSONObject groupJSONobject) throws Exception {
        // As in Chapter.init, a missing or mistyped required key throws and leaves the fields
        // already assigned changed.
        this.name = groupJSONobject.getString("name");
        this.createDate = groupJSONobject.getString("createDate");
        this.refreshDate = groupJSONobject.getString("refreshDate");
        this.password = groupJSONobject.getString("password");
        this.summary = groupJSONobject.getString("summary");
        this.chapterCount = groupJSONobject.getInt("chapterCount");
        this.id = groupJSONobject.getInt("id");
        this.isExpanded = groupJSONobject.getBoolean("isExpanded");
        // Parsed chapters are appended to the existing list without clearing it, so calling init
        // again on a populated volume keeps the old chapters ahead of the new ones. An exception
        // from any nested Chapter stops the loop.
        JSONArray chaptersJSONArray = groupJSONobject.getJSONArray("chapters");
        for (int x = 0; x < chaptersJSONArray.length(); x++)
            chapters.add(new Chapter(chaptersJSONArray.getJSONObject(x)));
//        缺少毫秒时间字段时忽略
        try {
            // The millisecond stamps are optional; a missing refreshTimeLong leaves its previous
            // value after createTimeLong has been read.
            this.createTimeLong = groupJSONobject.getLong("createTimeLong");
            this.refreshTimeLong = groupJSONobject.getLong("refreshTimeLong");
        } catch (Exception ignored) {
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setChapters(ArrayList<Chapter> chapters) {
        // The list reference is stored as given, and chapterCount is not updated to match it.
        this.chapters = chapters;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setGroupJSONObject(JSONObject groupJSONobject) {
        this.groupJSONObject = groupJSONobject;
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
        // The output includes every chapter in the list through the nested serialization of each
        // Chapter.
        Gson serializer = new Gson();
        return serializer.toJson(this);
    }
}
