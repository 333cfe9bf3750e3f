/*
 * Holds a writing project in memory as metadata plus a list of Group objects with their chapters,
 * and stores the whole object as one file under a configurable root directory. Loading runs
 * through readFile, which maps the file, decodes it as UTF-8 and passes it to
 * EncryptTool.decryptByChar, then through Gson; the parsed fields are then copied into this
 * instance. Saving runs the other way, through toJSONObject, EncryptTool.encryptByChar and
 * saveFile. Chapter edits made through the index-based setters change memory only, while several
 * metadata setters call save() at once. The export methods write plain text files under a second
 * configurable output directory.
 */
package com.velreno.write.common.entity.novel.old;

import com.google.gson.Gson;
import com.velreno.write.common.entity.novel.old.outline.Outline;
import com.velreno.write.common.utils.EncryptTool;
import com.velreno.write.common.utils.SDcard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * 小说作品
 *
 */
public class Project {

    public String name = "未命名";                                                              // 小说的名称
    public String author = "";                                                                  // 小说的作者名称
    public String createDate = new Date().toLocaleString();                                     // 小说的创建日期
    public String refreshDate = new Date().toLocaleString();                                    // 小说的最近编辑日期
    public String summary = "暂无摘要";                                                            // 小说的摘要
    public String password = "";                                                                // 管理作品的密码
    /**
     * Path of the backing file. It is also written into the saved JSON, but both init methods
     * overwrite it with the path actually read.
     */
    public String novelPath;                                                                    // 小说文件的路径
    /**
     * Kept alongside groups.size(). getCount and outputNovel loop to this value while
     * getGroupCount returns the list size, so every change to groups must update it:
     * createNewGroup increments it and deleteGroup resyncs it.
     */
    public int groupCount = 0;                                                                  // 卷数
    public long createTimeLong = System.currentTimeMillis();                                    // 小说的创建时间
    public long refreshTimeLong = System.currentTimeMillis();                                   // 小说的刷新时间
    public ArrayList<Group> groups = new ArrayList<Group>();                                    // 小说内容
    public Outline outline;                                                                     // 小说大纲
    public int projectType = 0;                                                                 // 分类别--一般是小说
    public int copiedCount = 0;                                                                 // 被复制的次数

    /**
     * Values for projectType; the field's default of 0 equals TYPE_NOVEL.
     */
    public static final int TYPE_NOVEL = 0;
    public static final int TYPE_DIARY = 1;
    public static final int TYPE_POEM = 2;
    public static final int TYPE_PPROSE = 3;
    public static final int TYPE_MEMOIRY = 4;

    /**
     * Static and mutable, so it is shared by every instance. init() and createNewNovel build file
     * names from it at call time, so changing it redirects later loads and creations but not a
     * path already stored in novelPath.
     */
    public static String PROJECT_ROOT_PATH = SDcard.getSDCard() + "/Android/data/com.not_only.writing/novel/";           // 小说的根目录
    /**
     * The three export methods prefix every exported file with this value by plain concatenation,
     * so it is expected to end with a separator.
     */
    public static String PROJECT_OUTPUT_PATH = SDcard.getSDCard() + "/诺伊写作/";                // 小说导出的路径

    public static void setProjectRootPath(String root_path) {
        Project.PROJECT_ROOT_PATH = root_path;
    }

    public static String getProjectRootPath() {
        return Project.PROJECT_ROOT_PATH;
    }

    public static void setProjectOutputPath(String outputPath) {
        Project.PROJECT_OUTPUT_PATH  = outputPath;
    }

    public static String getProjectOutputPath() {
        return Project.PROJECT_OUTPUT_PATH;
    }

    /**
     * 创建一个空的小说对象，不读取任何文件
     */
    public Project() {
    }

    /**
     * 以项目名称的形式初始化该小说
     *
     * @param name - 小说的名称，对应根目录下的同名文件
     * @throws Exception - 抛出异常
     */
    public Project(String name) throws Exception {
        this.name = name;
        init();
    }

    /**
     * Uses the absolute path, so novelPath is absolute even when the File was relative. A missing
     * file leaves the defaults in place, as init(String) shows.
     */
    public Project(File file) throws Exception {
        String fileName = file.getAbsolutePath();
        init(fileName);
    }

    /**
     * 根据路径初始化，文件不存在时只记录路径
     *
     * @param fileName - 小说文件的路径
     * @throws Exception - 抛出异常
     */
    public void init(String fileName) throws Exception {
        File f = new File(fileName);
        // When the file is absent nothing is read and every field keeps its initial value, so the
        // object can be filled in and saved to that path later.
        if (f.exists()) {
            Gson g = new com.google.gson.Gson();
            // Parses into a temporary instance and copies field by field, because the fields must
            // end up in this object rather than a new one. Any field not copied below keeps this
            // instance's value.
            Project novel = g.fromJson(readFile(fileName), Project.class);
            this.name = novel.name;
            this.author = novel.author;
            this.createDate = novel.createDate;
            this.refreshDate = novel.refreshDate;
            this.password = novel.password;
            this.summary = novel.summary;
            // The parsed object's groups list is taken over by reference, not copied.
            this.groups = novel.groups;
            this.groupCount = novel.groupCount;
            this.projectType = novel.projectType;
            this.createTimeLong = novel.createTimeLong;
            this.refreshTimeLong = novel.refreshTimeLong;
            this.outline = novel.outline;
            this.copiedCount = novel.copiedCount;
            this.novelPath = fileName;
        } else {
            this.novelPath = fileName;
        }
    }

    /**
     * 根据根目录和项目名称来初始化这本小说
     *
     * @throws Exception - 抛出异常
     */
    public void init() throws Exception {
        // Unlike init(String) there is no existence check. A missing file makes readFile throw,
        // and by then novelPath has already been set on the next line while the other fields are
        // unchanged.
        String fileName = Project.PROJECT_ROOT_PATH + name + ".novx";
        this.novelPath = Project.PROJECT_ROOT_PATH + name + ".novx";
        Gson g = new com.google.gson.Gson();
        Project novel = g.fromJson(readFile(fileName), Project.class);
        // The stored name replaces the one used to find the file. The two differ when the file was
        // saved under a suffixed or renamed path.
        this.name = novel.name;
        this.author = novel.author;
        this.createDate = novel.createDate;
        this.refreshDate = novel.refreshDate;
        this.password = novel.password;
        this.summary = novel.summary;
        this.groups = novel.groups;
        this.groupCount = novel.groupCount;
        this.projectType = novel.projectType;
        this.createTimeLong = novel.createTimeLong;
        this.refreshTimeLong = novel.refreshTimeLong;
        this.outline = novel.outline;
        this.copiedCount = novel.copiedCount;
        this.novelPath = fileName;
    }

    /**
     * 返回一个小说对象，小说对象内包含大纲、作者名等各项信息
     *
     * @param ProjectName - 项目名称
     * @param authorName  - 作者名称
     * @return 该项目的对象
     * @throws Exception - 抛出异常
     */
    public Project createNewNovel(String ProjectName, String authorName) throws Exception {
        // Picks a free file name. When ProjectName.novx is taken, a numeric suffix is appended and
        // raised until no file with that name exists.
        if (new File(Project.PROJECT_ROOT_PATH + ProjectName + ".novx").exists()) {
            // suffix is a double from Math.ceil(Math.random() * 10), normally 1 to 10, and
            // concatenation prints it with a decimal part. For "Story" with suffix 3 the first
            // candidate is "Story3.0.novx", then "Story4.0.novx" if that file also exists.
            double suffix = Math.ceil(Math.random() * 10);
            while (new File(Project.PROJECT_ROOT_PATH + ProjectName + suffix + ".novx").exists()) {
                suffix++;
            }
            this.novelPath = Project.PROJECT_ROOT_PATH
                    + ProjectName +
                    suffix +
                    ".novx";
        } else {
            this.novelPath = Project.PROJECT_ROOT_PATH
                    + ProjectName
                    + ".novx";
        }
        // Creation and refresh share one timestamp, so a brand-new project shows identical values
        // for both.
        long nowtime = System.currentTimeMillis();
        setCreateTimeLong(nowtime);
        setRefreshTimeLong(nowtime);
        // Adds a group, and createNewGroup gives it a first chapter, so the file saved below
        // already holds one group with one chapter.
        createNewGroup("第一卷");
        // name is the requested name without any suffix, so the project name and the file name can
        // differ.
        this.name = ProjectName;
        this.author = authorName;
        // Writes the file immediately. An I/O failure propagates, and the object keeps its new
        // in-memory state.
        save();
        return this;
    }

    /**
     * 删除小说对应的文件
     *
     * @return boolean - 是否删除成功
     */
    public boolean delete() {
        // Removes only the file on disk; the in-memory object is left as it is.
        return new File(novelPath).delete();
    }

    /**
     * 删除小说内指定节点
     *
     * @param posgroup   - 分卷数
     * @param poschapter - 章节数目
     */
    public boolean deleteChapter(int posgroup, int poschapter) {
        // getGroup returns null for an out-of-range index, so a bad posgroup throws a
        // NullPointerException here rather than returning false.
        return getGroup(posgroup).deleteChapter(poschapter);
    }

    /**
     * 删除小说内指定分卷
     *
     * @param position - 小说分卷数目
     */
    public void deleteGroup(int position) {
        // Out-of-range positions are ignored, and groupCount is resynced to the list size either
        // way. Ids already assigned by createNewGroup are not renumbered.
        if (position >= 0 && position < groups.size()) {
            groups.remove(position);
        }
        this.groupCount = groups.size();
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * 获得章节的内容
     *
     * @param posgroup   - 分卷的序号
     * @param poschapter - 章节的序号
     * @return String - 章节的内容
     */
    public String getChapterContent(int posgroup, int poschapter) {
        // No range checks here. A bad group index throws a NullPointerException from getGroup's
        // null, and a bad chapter index depends on Group.getChapter.
        return getGroup(posgroup).getChapter(poschapter).getContent();
    }

    /**
     * 获得章节的名称
     *
     * @param posgroup   - 小说的卷数
     * @param poschapter - 章节的序号
     * @return String - 对应节点的名称
     */
    public String getChapterName(int posgroup, int poschapter) {
        // Null-safe lookup: it returns null when the group index is out of range or the group has
        // no chapter at that index, instead of throwing like the other chapter getters.
        if (posgroup >= 0 && posgroup < this.groups.size() && getGroup(posgroup) != null && getGroup(posgroup).getChapter(poschapter) != null) {
            return getGroup(posgroup).getChapter(poschapter).getName();
        }
        return null;
    }

    /**
     * Same unchecked lookup chain as getChapterContent.
     */
    public String getChapterSummary(int posgroup, int poschapter) {
        return getGroup(posgroup).getChapter(poschapter).getSummary();
    }

    public int getCopiedCount() {
        return this.copiedCount;
    }

    /**
     * 从小说的创建到至今总共写的字数
     *
     * @return int
     */
    public int getCount() {
        int ret = 0;
        // Sums the per-group counts over the first groupCount entries, so it assumes groupCount
        // does not exceed groups.size(). For example, groups with 1200 and 800 give 2000.
        for (int i = 0; i < groupCount; i++) {
            ret += groups.get(i).getCount();
        }
        return ret;
    }

    /**
     * 获取创建日期
     *
     * @return String - 小说的创建日期
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * 获取创建的毫秒
     *
     * @return long - 毫秒数
     */
    public long getCreateTimeLong() {
        return this.createTimeLong;
    }

    /**
     * 获取对应分卷数目的分卷
     *
     * @param position - 分卷数目
     * @return Group - 分卷对象
     */
    public Group getGroup(int position) {
        // The bounds check makes this the null-returning entry point that the index-based chapter
        // methods dereference without checking.
        if (position >= 0 && position < groups.size()) {
            return this.groups.get(position);
        }
        return null;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public String getName() {
        return name;
    }

    public String getNovelPath() {
        return novelPath;
    }

    public Outline getOutline() {
        return this.outline;
    }

    public String getPassword() {
        return password;
    }

    /**
     * 获取小说的基本信息
     *
     * @return String - 书的基本信息
     */
    public String getProjectDetail() {
        // Built from the getters, so the word total is recomputed on every call and the group
        // count comes from the list size.
        return "小说名称：" + this.getName() +
                "\n小说作者：" + this.getAuthor() +
                "\n总字数　：" + this.getCount() +
                "\n创建日期：" + this.getCreateDate() +
                "\n更新日期：" + this.getRefreshDate() +
                "\n分卷数目：" + this.getGroupCount() +
                "\n小说地址：" + this.getNovelPath();
    }

    public int getProjectType() {
        return projectType;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    /**
     * 获取小说刷新毫秒数
     *
     * @return long - 毫秒数
     */
    public long getRefreshTimeLong() {
        return this.refreshTimeLong;
    }

    /**
     * 获取摘要
     *
     * @return String - 小说对应的摘要
     */
    public String getSummary() {
        return summary;
    }

    /**
     * @param posgroup   - 分卷数目
     * @param poschapter - 导出的章节数目 
     * @return File - 导出的对应章节的.txt 文本文件
     */

    public File outputChapter(int posgroup, int poschapter) throws Exception {
        // The text holds the title, the author and a group-plus-chapter heading, followed by the
        // chapter body.
        StringBuffer novel = new StringBuffer();
        novel.append("《" + this.getName() + "》");
        novel.append("\n作者：" + this.getAuthor());
        novel.append("\n" + this.getGroup(posgroup).getName() + "  " + this.getGroup(posgroup).getChapter(poschapter).getName());
        novel.append("\n" + this.getGroup(posgroup).getChapter(poschapter).getContent());
        File file = new File(Project.PROJECT_OUTPUT_PATH
                + this.getName() + "/"
                + this.getGroup(posgroup).getName() + "/"
                + this.getGroup(posgroup).getChapter(poschapter).getName() +
                ".txt");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Bytes come from String.getBytes() and are written without the encryption that saveFile
        // applies.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(novel.toString().getBytes());
        fos.close();
        return file;
    }

    /**
     * @param posgroup - 指定的分卷数目
     * @return File - 返回对应分卷的文件
     */
    public File outputGroup(int posgroup) throws Exception {
        // The header shows the word count of the whole project, not just this group.
        StringBuffer novel = new StringBuffer();
        novel.append("《" + this.getName() + "》");
        novel.append("\n作者：" + this.getAuthor());
        novel.append("\n字数：" + this.getCount());
        novel.append("\n本小说由【Nooy写作】创建");
        novel.append("\n");
        novel.append("\n\n" + this.getGroup(posgroup).getName());
        // Each chapter heading repeats the group name before the chapter name.
        for (int j = 0; j < this.getGroup(posgroup).getChapterCount(); j++) {
            novel.append("\n\n" + this.getGroup(posgroup).getName() + "  " + this.getGroup(posgroup).getChapter(j).getName());
            novel.append("\n" + this.getGroup(posgroup).getChapter(j).getContent());
        }
        // One file per group, named after the group, inside a folder named after the project.
        File file = new File(Project.PROJECT_OUTPUT_PATH + this.getName() + "/" + this.getGroup(posgroup).getName() + ".txt");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(novel.toString().getBytes());
        fos.close();
        return file;
    }

    /**
     * 导出整本小说为.txt 文本文件
     */
    public File outputNovel() throws Exception {
        // The full export adds the create and refresh dates to the header, and its chapter
        // headings carry only the chapter name.
        StringBuffer novel = new StringBuffer();
        novel.append("《" + this.getName() + "》");
        novel.append("\n作者：" + this.getAuthor());
        novel.append("\n字数：" + this.getCount());
        novel.append("\n创建日期：" + this.getCreateDate());
        novel.append("\n更新日期：" + this.getRefreshDate());
        novel.append("\n本小说由【诺伊写作】创建");
        novel.append("\n");
        // Loops to groupCount, the same count getCount uses.
        for (int i = 0; i < this.groupCount; i++) {
            novel.append("\n\n" + this.getGroup(i).getName());
            for (int j = 0; j < this.getGroup(i).getChapterCount(); j++) {
                novel.append("\n\n" + this.getGroup(i).getChapter(j).getName());
                novel.append("\n" + this.getGroup(i).getChapter(j).getContent());
            }
        }
        // Saved directly in the output root as the project name plus .txt, next to the per-project
        // folders used by the other two exports.
        File file = new File(Project.PROJECT_OUTPUT_PATH + this.getName() + ".txt");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(novel.toString().getBytes());
        fos.close();
        return file;
    }

    public static String readFile(String path) throws Exception {
        File file = new File(path);
        // Opens the file read-only. A missing file throws FileNotFoundException, which is how
        // init() fails for an unknown name.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
        FileChannel fc = raf.getChannel();
        // Maps the whole file and copies it into a byte array. The size is cast to int, so the
        // method assumes files under 2 GB.
        MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY,
                0, fc.size());
        byte[] result = new byte[(int) fc.size()];
        byteBuffer.get(result);
        // The bytes are decoded as UTF-8 before decryptByChar, so the cipher works on characters
        // and is the inverse of encryptByChar in saveFile.
        return EncryptTool.decryptByChar(new String(result, Charset.forName("UTF-8")));
        } finally {
            // Closing the RandomAccessFile in finally also closes its channel, whether decoding
            // succeeds or throws.
            raf.close();
        }
    }

    public static void saveFile(String text, String path) throws Exception {
        File file = new File(path);
        // Creates missing parent directories, so a first save under a fresh root works. An
        // existing file is overwritten, not appended to.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        // The text is encrypted before being turned into bytes, so readFile can turn it back into
        // JSON only through decryptByChar.
        String data = EncryptTool.encryptByChar(text);
        fos.write(data.getBytes());
        fos.close();
    }

    /**
     * 保存小说
     */
    public void save(String content) throws Exception {
        // Writes caller-supplied text, encrypted, instead of this object's JSON. The next load
        // expects that text to be a JSON project.
        saveFile(content, this.novelPath);
    }

    public void save() throws Exception {
        // Stores every non-transient field, including password and novelPath, as the saved record.
        saveFile(this.toJSONObject(), this.novelPath);
    }

    /**
     * This setter, along with setCreateDate, setOutline, setPassword and setSummary, saves at
     * once. The other setters change memory only and need an explicit save().
     */
    public void setAuthor(String author) throws Exception {
        this.author = author;
        save();
    }

    /**
     * @param posgroup   - 分卷的序号
     * @param poschapter - 章节的序号
     * @param content    - 本书的内容信息
     */
    public void setChapterContent(int posgroup, int poschapter, String content) {
        // Stamps the refresh date and millis on both the group and the project but does not save,
        // so callers must call save() to keep the edit.
        getGroup(posgroup).getChapter(poschapter).setContent(content);
        getGroup(posgroup).setRefreshDate(new Date().toLocaleString());
        getGroup(posgroup).setRefreshTimeLong(System.currentTimeMillis());
        setRefreshDate(new Date().toLocaleString());
        setRefreshTimeLong(System.currentTimeMillis());
    }

    public void setChapterName(int posgroup, int poschapter, String name) {
        getGroup(posgroup).getChapter(poschapter).setName(name);
    }

    /**
     * @param posgroup   - 指定的卷数目
     * @param poschapter - 指定的章节数目
     * @param summary    - 摘要的信息
     */
    public void setChapterSummary(int posgroup, int poschapter, String summary) {
        getGroup(posgroup).getChapter(poschapter).setSummary(summary);
    }

    public void setCopiedCount(int count) {
        this.copiedCount = count;
    }

    public void setCreateDate(String create_date) throws Exception {
        this.createDate = create_date;
        save();
    }

    public void setCreateTimeLong(long mils) {
        this.createTimeLong = mils;
    }

    /**
     * 修改小说名的方法
     *
     */
    public void setName(String name) throws Exception {
        // Renames the backing file within its current directory, updating novelPath and name
        // before the rename takes place.
        File file = new File(getNovelPath());
        File newfile = new File(file.getParent(), name + ".novx");
        if (newfile.exists()) {
            // On a name clash, the suffix is Math.random() * 100 printed as a double; for example,
            // "Draft" with 42.5 gives "Draft42.5.novx". This candidate is not checked again.
            newfile = new File(file.getParent(), name + Math.random() * 100 + ".novx");
        }
        this.novelPath = newfile.getAbsolutePath();
        this.name = name;
        // If the old file does not exist, only name and novelPath change and nothing is written.
        // Otherwise the file is moved and the new name is saved into it.
        if (file.exists()) {
            file.renameTo(newfile);
            save();
        }
    }

    /**
     * 不改变地址修改名字的方法
     *
     */
    public void setNameWithoutModifyPath(String name) {
        // Changes only the in-memory name; novelPath and the file stay as they are, and nothing is
        // saved.
        this.name = name;
    }

    public void setNovelPath(String novelPath) {
        this.novelPath = novelPath;
    }

    public void setOutline(Outline outline) throws Exception {
        this.outline = outline;
        save();
    }

    public void setPassword(String password) throws Exception {
        this.password = password;
        save();
    }

    public void setProjectType(int type) {
        this.projectType = type;
    }

    /**
     * @param refresh_date - 小说的最近编辑日期
     */
    public void setRefreshDate(String refresh_date) {
        this.refreshDate = refresh_date;
    }

    /**
     * @param mils - 小说刷新毫秒数
     */
    public void setRefreshTimeLong(long mils) {
        this.refreshTimeLong = mils;
    }

    public void setSummary(String summary) throws Exception {
        this.summary = summary;
        save();
    }

    /**
     * 将整个小说对象转换为JSON字符串
     *
     * @return String - JSON字符串
     */
    public String toJSONObject() throws Exception {
        // 构造Gson对象
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson serializes the full object graph, including the groups, their chapters and the
        // outline.
        String string = gson.toJson(this);
        return string;
    }

    public void createNewChapter(int posgroup, String title) {
        // Delegates to the group at posgroup, so an out-of-range index throws a
        // NullPointerException.
        this.getGroup(posgroup).createNewChapter(title);
    }

    public void createNewGroup(String title) {
        Group group = new Group();
        group.setName(title);
        group.setCreateDate(new Date().toLocaleString());
        group.setRefreshDate(group.getCreateDate());
        group.setSummary("暂无摘要");
        group.setPassword("");
        // The id is the group count before this group is added, so ids run 0, 1, 2 and so on as
        // long as no group is deleted.
        group.setId(groupCount);
        long nows = System.currentTimeMillis();
        group.setCreateTimeLong(nows);
        group.setRefreshTimeLong(nows);
        // groupCount is bumped right before the add, which keeps it equal to groups.size() if the
        // two were equal beforehand.
        groupCount++;
        groups.add(group);
        // Index size() - 1 is the group just added, so each new group starts with a chapter titled
        // 第一章.
        this.createNewChapter(this.getGroupCount() - 1, "第一章");
    }

}
