package com.velreno.write.common.setting;

import com.velreno.write.common.constants.DataPaths;
import com.velreno.write.common.utils.gson.GsonKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.io.File;

import kotlin.reflect.KProperty;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u001f\n\u0002\u0010\u000e\n\u0002\b\u001d\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 X2\u00020\u0001:\u0001XB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010V\u001a\u00020WR\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0012\"\u0004\b\u0017\u0010\u0014R\u001a\u0010\u0018\u001a\u00020\u0019X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u001a\u0010\u001e\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0006\"\u0004\b \u0010\bR\u001a\u0010!\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\u0006\"\u0004\b#\u0010\bR\u001a\u0010$\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0006\"\u0004\b&\u0010\bR\u001a\u0010'\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010\u0006\"\u0004\b)\u0010\bR\u001a\u0010*\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b+\u0010\u0012\"\u0004\b,\u0010\u0014R\u001a\u0010-\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b.\u0010\u0012\"\u0004\b/\u0010\u0014R\u001a\u00100\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b1\u0010\u0006\"\u0004\b2\u0010\bR\u001a\u00103\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u0010\u0012\"\u0004\b5\u0010\u0014R\u001a\u00106\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u0010\u0006\"\u0004\b7\u0010\bR\u001a\u00108\u001a\u000209X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b:\u0010;\"\u0004\b<\u0010=R\u001a\u0010>\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010\u0012\"\u0004\b@\u0010\u0014R\u001a\u0010A\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u0010\u0006\"\u0004\bC\u0010\bR\u001a\u0010D\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bE\u0010\u0006\"\u0004\bF\u0010\bR\u001a\u0010G\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bH\u0010\u0006\"\u0004\bI\u0010\bR\u001a\u0010J\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bK\u0010\u0006\"\u0004\bL\u0010\bR\u001a\u0010M\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bN\u0010\u0012\"\u0004\bO\u0010\u0014R\u001a\u0010P\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bQ\u0010\u0006\"\u0004\bR\u0010\bR\u001a\u0010S\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bT\u0010\u0012\"\u0004\bU\u0010\u0014\u00a8\u0006Y", d2 = {"Lcom/velreno/write/common/setting/CommonSetting;", "", "()V", "autoOpenSplitWindow", "", "getAutoOpenSplitWindow", "()Z", "setAutoOpenSplitWindow", "(Z)V", "bookListLayoutMethod", "Lcom/velreno/write/common/setting/BookListLayoutMethod;", "getBookListLayoutMethod", "()Lcom/velreno/write/common/setting/BookListLayoutMethod;", "setBookListLayoutMethod", "(Lcom/velreno/write/common/setting/BookListLayoutMethod;)V", "chapterHistoryDeltaCount", "", "getChapterHistoryDeltaCount", "()I", "setChapterHistoryDeltaCount", "(I)V", "chapterHistoryInterval", "getChapterHistoryInterval", "setChapterHistoryInterval", "chapterListLayoutMethod", "Lcom/velreno/write/common/setting/ChapterListLayoutMethod;", "getChapterListLayoutMethod", "()Lcom/velreno/write/common/setting/ChapterListLayoutMethod;", "setChapterListLayoutMethod", "(Lcom/velreno/write/common/setting/ChapterListLayoutMethod;)V", "chapterOrderReversed", "getChapterOrderReversed", "setChapterOrderReversed", "csFormatEnabled", "getCsFormatEnabled", "setCsFormatEnabled", "csIndent", "getCsIndent", "setCsIndent", "csParaBlankLine", "getCsParaBlankLine", "setCsParaBlankLine", "extFunctionListLayoutMethod", "getExtFunctionListLayoutMethod", "setExtFunctionListLayoutMethod", "extFunctionTextSize", "getExtFunctionTextSize", "setExtFunctionTextSize", "formatPasteText", "getFormatPasteText", "setFormatPasteText", "infQuickEntryFirstButtonFunc", "getInfQuickEntryFirstButtonFunc", "setInfQuickEntryFirstButtonFunc", "isInfQuickEntryOpen", "setInfQuickEntryOpen", "lastPage", "", "getLastPage", "()Ljava/lang/String;", "setLastPage", "(Ljava/lang/String;)V", "maxChapterHistoryNum", "getMaxChapterHistoryNum", "setMaxChapterHistoryNum", "openRecycleBin", "getOpenRecycleBin", "setOpenRecycleBin", "recycleBinBatchMode", "getRecycleBinBatchMode", "setRecycleBinBatchMode", "rememberLastPage", "getRememberLastPage", "setRememberLastPage", "searchUseRegex", "getSearchUseRegex", "setSearchUseRegex", "shareType", "getShareType", "setShareType", "splitWindowIsReserved", "getSplitWindowIsReserved", "setSplitWindowIsReserved", "splitWindowOrientation", "getSplitWindowOrientation", "setSplitWindowOrientation", "save", "", "Companion", "common_release"}, mv = {1, 1, 15})
public final class CommonSetting {
    
    /**
     * 短文分享
     */
    public static final int SHARE_TYPE_TXT = 0;
    
    /**
     * doc文档分享
     */
    public static final int SHARE_TYPE_WORD = 1;
    
    /**
     * 图片分享
     */
    public static final int SHARE_TYPE_IMAGE = 2;
    
    /**
     * 分屏出现在屏幕上边缘
     */
    public static final int SPLIT_WIN_POSITION_TOP = 2;
    
    /**
     * 分屏出现在屏幕右边缘
     */
    public static final int SPLIT_WIN_POSITION_RIGHT = 0;
    
    /**
     * 分屏出现在屏幕左边缘
     */
    public static final int SPLIT_WIN_POSITION_LEFT = 1;
    
    /**
     * 分屏出现在屏幕下边缘
     */
    public static final int SPLIT_WIN_POSITION_BOTTOM = 3;
    
    /**
     * 扩展功能快速进入的两个按钮功能:打开软件
     */
    public static final int BUTTON_FUN_OPEN_SOFTWARE = 0;
    
    /**
     * 扩展功能快速进入的两个按钮功能:打开扩展功能列表
     */
    public static final int BUTTON_FUN_OPEN_INF_LIST = 1;
    
    /**
     * 扩展功能列表布局方式: 列表
     */
    public static final int EXT_FUNC_LIST_LAYOUT_METHOD_LIST = 0;
    
    /**
     * 扩展功能列表布局方式: 网格
     */
    public static final int EXT_FUNC_LIST_LAYOUT_METHOD_GRID = 1;
    
    /**
     * 快速进入设置改变
     */
    public static final java.lang.String EVENTS_ON_INF_QUICK_ENTRY_SETTING_CHANGE = "event/setting/infQuickEntryChange";
    
    /**
     * 是否打开按钮快速进入
     */
    public boolean isInfQuickEntryOpen = true;
    
    /**
     * 分屏是否预留
     */
    public boolean splitWindowIsReserved;
    
    /**
     * 分屏方位
     */
    public int splitWindowOrientation;
    
    /**
     * 是否打开软件自动开启分屏
     */
    public boolean autoOpenSplitWindow;
    
    /**
     * 是否启用正则表达式进行搜索
     */
    public boolean searchUseRegex;
    
    /**
     * 分享方式
     */
    public int shareType;
    
    /**
     * 是否记住上次页面
     */
    public boolean rememberLastPage;
    
    /**
     * 编辑器浏览器是否全屏
     */
    public boolean browserWindowFullscreen;
    
    /**
     * 上次页面
     */
    public java.lang.String lastPage = "";
    public java.lang.String correctChapterNameIgnoreKeywords = "";
    
    /**
     * 是否将正文章节倒序排列
     */
    public boolean chapterOrderReversed;
    
    /**
     * 章节列表展开方式
     */
    public com.velreno.write.common.setting.ChapterListLayoutMethod chapterListLayoutMethod = ChapterListLayoutMethod.Expandable;
    
    /**
     * 书籍库列表展开方式
     */
    public com.velreno.write.common.setting.BookListLayoutMethod bookListLayoutMethod = BookListLayoutMethod.List;
    
    /**
     * 是否启用
     */
    public boolean openRecycleBin = true;
    
    /**
     * 章节历史：保存时间间隔
     */
    public int chapterHistoryInterval = 30;
    
    /**
     * 章节历史记录：最大历史记录数
     */
    public int maxChapterHistoryNum = 20;
    
    /**
     * 章节历史记录：文字改变量
     */
    public int chapterHistoryDeltaCount = 200;
    
    /**
     * 扩展功能快速进入的第一个按钮功能 一般有：打开软件、打开扩展功能列表
     */
    public int infQuickEntryFirstButtonFunc;
    
    /**
     * 短文拓展功能列表布局方式
     */
    public int extFunctionListLayoutMethod;
    
    /**
     * 短文拓展功能列表文字大小
     */
    public int extFunctionTextSize = 14;
    
    /**
     * 粘贴文字: 是否格式化
     */
    public boolean formatPasteText = true;
    
    /**
     * CS: 是否启用格式化
     */
    public boolean csFormatEnabled;
    
    /**
     * CS: 是否自动缩进
     */
    public boolean csIndent = true;
    
    /**
     * CS: 段落是否间空行
     */
    public boolean csParaBlankLine;
    
    /**
     * 是否批量删除
     */
    public boolean recycleBinBatchMode = true;
    
    public static final com.velreno.write.common.setting.CommonSetting.Companion Companion = new Companion(null);
    
    /**
     * 懒加载的全局设置实例
     */
    public static final Lazy instance$delegate = LazyKt.lazy(CommonSetting$Companion$instance$2.INSTANCE);
    
    public CommonSetting() {
        super();
    }
    
    /**
     * 是否打开按钮快速进入
     */
    public final boolean isInfQuickEntryOpen() {
        return isInfQuickEntryOpen;
    }
    
    /**
     * 是否打开按钮快速进入
     */
    public final void setInfQuickEntryOpen(boolean isInfQuickEntryOpen) {
        this.isInfQuickEntryOpen = isInfQuickEntryOpen;
    }
    
    /**
     * 分屏是否预留
     */
    public final boolean getSplitWindowIsReserved() {
        return splitWindowIsReserved;
    }
    
    /**
     * 分屏是否预留
     */
    public final void setSplitWindowIsReserved(boolean splitWindowIsReserved) {
        this.splitWindowIsReserved = splitWindowIsReserved;
    }
    
    /**
     * 分屏方位
     */
    public final int getSplitWindowOrientation() {
        return splitWindowOrientation;
    }
    
    /**
     * 分屏方位
     */
    public final void setSplitWindowOrientation(int splitWindowOrientation) {
        this.splitWindowOrientation = splitWindowOrientation;
    }
    
    /**
     * 是否打开软件自动开启分屏
     */
    public final boolean getAutoOpenSplitWindow() {
        return autoOpenSplitWindow;
    }
    
    /**
     * 是否打开软件自动开启分屏
     */
    public final void setAutoOpenSplitWindow(boolean autoOpenSplitWindow) {
        this.autoOpenSplitWindow = autoOpenSplitWindow;
    }
    
    /**
     * 是否启用正则表达式进行搜索
     */
    public final boolean getSearchUseRegex() {
        return searchUseRegex;
    }
    
    /**
     * 是否启用正则表达式进行搜索
     */
    public final void setSearchUseRegex(boolean searchUseRegex) {
        this.searchUseRegex = searchUseRegex;
    }
    
    /**
     * 分享方式
     */
    public final int getShareType() {
        return shareType;
    }
    
    /**
     * 分享方式
     */
    public final void setShareType(int shareType) {
        this.shareType = shareType;
    }
    
    /**
     * 是否记住上次页面
     */
    public final boolean getRememberLastPage() {
        return rememberLastPage;
    }
    
    /**
     * 是否记住上次页面
     */
    public final void setRememberLastPage(boolean rememberLastPage) {
        this.rememberLastPage = rememberLastPage;
    }
    
    public final boolean getBrowserWindowFullscreen() {
        return browserWindowFullscreen;
    }
    
    public final void setBrowserWindowFullscreen(boolean browserWindowFullscreen) {
        this.browserWindowFullscreen = browserWindowFullscreen;
    }
    
    /**
     * 上次页面
     */
    public final java.lang.String getLastPage() {
        return lastPage;
    }
    
    /**
     * 上次页面
     */
    public final void setLastPage(java.lang.String lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * 修正章节序号时忽略的关键字，一行一个
     */
    public final java.lang.String getCorrectChapterNameIgnoreKeywords() {
        return correctChapterNameIgnoreKeywords;
    }

    public final void setCorrectChapterNameIgnoreKeywords(java.lang.String correctChapterNameIgnoreKeywords) {
        this.correctChapterNameIgnoreKeywords = correctChapterNameIgnoreKeywords;
    }
    
    /**
     * 是否将正文章节倒序排列
     */
    public final boolean getChapterOrderReversed() {
        return chapterOrderReversed;
    }
    
    /**
     * 是否将正文章节倒序排列
     */
    public final void setChapterOrderReversed(boolean chapterOrderReversed) {
        this.chapterOrderReversed = chapterOrderReversed;
    }
    
    /**
     * 章节列表展开方式
     */
    public final com.velreno.write.common.setting.ChapterListLayoutMethod getChapterListLayoutMethod() {
        return chapterListLayoutMethod;
    }
    
    /**
     * 章节列表展开方式
     */
    public final void setChapterListLayoutMethod(com.velreno.write.common.setting.ChapterListLayoutMethod chapterListLayoutMethod) {
        this.chapterListLayoutMethod = chapterListLayoutMethod;
    }
    
    /**
     * 书籍库列表展开方式
     */
    public final com.velreno.write.common.setting.BookListLayoutMethod getBookListLayoutMethod() {
        return bookListLayoutMethod;
    }
    
    /**
     * 书籍库列表展开方式
     */
    public final void setBookListLayoutMethod(com.velreno.write.common.setting.BookListLayoutMethod bookListLayoutMethod) {
        this.bookListLayoutMethod = bookListLayoutMethod;
    }
    
    /**
     * 是否启用
     */
    public final boolean getOpenRecycleBin() {
        return openRecycleBin;
    }
    
    /**
     * 是否启用
     */
    public final void setOpenRecycleBin(boolean openRecycleBin) {
        this.openRecycleBin = openRecycleBin;
    }
    
    /**
     * 章节历史：保存时间间隔
     */
    public final int getChapterHistoryInterval() {
        return chapterHistoryInterval;
    }
    
    /**
     * 章节历史：保存时间间隔
     */
    public final void setChapterHistoryInterval(int chapterHistoryInterval) {
        this.chapterHistoryInterval = chapterHistoryInterval;
    }
    
    /**
     * 章节历史记录：最大历史记录数
     */
    public final int getMaxChapterHistoryNum() {
        return maxChapterHistoryNum;
    }
    
    /**
     * 章节历史记录：最大历史记录数
     */
    public final void setMaxChapterHistoryNum(int maxChapterHistoryNum) {
        this.maxChapterHistoryNum = maxChapterHistoryNum;
    }
    
    /**
     * 章节历史记录：文字改变量
     */
    public final int getChapterHistoryDeltaCount() {
        return chapterHistoryDeltaCount;
    }
    
    /**
     * 章节历史记录：文字改变量
     */
    public final void setChapterHistoryDeltaCount(int chapterHistoryDeltaCount) {
        this.chapterHistoryDeltaCount = chapterHistoryDeltaCount;
    }
    
    /**
     * 扩展功能快速进入的第一个按钮功能 一般有：打开软件、打开扩展功能列表
     */
    public final int getInfQuickEntryFirstButtonFunc() {
        return infQuickEntryFirstButtonFunc;
    }
    
    /**
     * 扩展功能快速进入的第一个按钮功能 一般有：打开软件、打开扩展功能列表
     */
    public final void setInfQuickEntryFirstButtonFunc(int infQuickEntryFirstButtonFunc) {
        this.infQuickEntryFirstButtonFunc = infQuickEntryFirstButtonFunc;
    }
    
    /**
     * 短文拓展功能列表布局方式
     */
    public final int getExtFunctionListLayoutMethod() {
        return extFunctionListLayoutMethod;
    }
    
    /**
     * 短文拓展功能列表布局方式
     */
    public final void setExtFunctionListLayoutMethod(int extFunctionListLayoutMethod) {
        this.extFunctionListLayoutMethod = extFunctionListLayoutMethod;
    }
    
    /**
     * 短文拓展功能列表文字大小
     */
    public final int getExtFunctionTextSize() {
        return extFunctionTextSize;
    }
    
    /**
     * 短文拓展功能列表文字大小
     */
    public final void setExtFunctionTextSize(int extFunctionTextSize) {
        this.extFunctionTextSize = extFunctionTextSize;
    }
    
    /**
     * 粘贴文字: 是否格式化
     */
    public final boolean getFormatPasteText() {
        return formatPasteText;
    }
    
    /**
     * 粘贴文字: 是否格式化
     */
    public final void setFormatPasteText(boolean formatPasteText) {
        this.formatPasteText = formatPasteText;
    }
    
    /**
     * CS: 是否启用格式化
     */
    public final boolean getCsFormatEnabled() {
        return csFormatEnabled;
    }
    
    /**
     * CS: 是否启用格式化
     */
    public final void setCsFormatEnabled(boolean csFormatEnabled) {
        this.csFormatEnabled = csFormatEnabled;
    }
    
    /**
     * CS: 是否自动缩进
     */
    public final boolean getCsIndent() {
        return csIndent;
    }
    
    /**
     * CS: 是否自动缩进
     */
    public final void setCsIndent(boolean csIndent) {
        this.csIndent = csIndent;
    }
    
    /**
     * CS: 段落是否间空行
     */
    public final boolean getCsParaBlankLine() {
        return csParaBlankLine;
    }
    
    /**
     * CS: 段落是否间空行
     */
    public final void setCsParaBlankLine(boolean csParaBlankLine) {
        this.csParaBlankLine = csParaBlankLine;
    }
    
    /**
     * 是否批量删除
     */
    public final boolean getRecycleBinBatchMode() {
        return recycleBinBatchMode;
    }
    
    /**
     * 是否批量删除
     */
    public final void setRecycleBinBatchMode(boolean recycleBinBatchMode) {
        this.recycleBinBatchMode = recycleBinBatchMode;
    }
    
    /**
     * 以JSON形式写入设置文件
     */
    public final void save() {
        File file = new File(DataPaths.INSTANCE.getCOMMON_SETTING_PATH());
        file.getParentFile().mkdirs();
        String json = GsonKt.getGson().toJson(this);
        FilesKt.writeText(file, json, kotlin.text.Charsets.UTF_8);
    }
    
    @Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u001b\u0010\u0011\u001a\u00020\u00128FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0015\u0010\u0016\u001a\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0017", d2 = {"Lcom/velreno/write/common/setting/CommonSetting$Companion;", "", "()V", "BUTTON_FUN_OPEN_INF_LIST", "", "BUTTON_FUN_OPEN_SOFTWARE", "EVENTS_ON_INF_QUICK_ENTRY_SETTING_CHANGE", "", "EXT_FUNC_LIST_LAYOUT_METHOD_GRID", "EXT_FUNC_LIST_LAYOUT_METHOD_LIST", "SHARE_TYPE_IMAGE", "SHARE_TYPE_TXT", "SHARE_TYPE_WORD", "SPLIT_WIN_POSITION_BOTTOM", "SPLIT_WIN_POSITION_LEFT", "SPLIT_WIN_POSITION_RIGHT", "SPLIT_WIN_POSITION_TOP", "instance", "Lcom/velreno/write/common/setting/CommonSetting;", "getInstance", "()Lcom/velreno/write/common/setting/CommonSetting;", "instance$delegate", "Lkotlin/Lazy;", "common_release"}, mv = {1, 1, 15})
    public static final class Companion {
        public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class),
                "instance", "getInstance()Lcom/velreno/write/common/setting/CommonSetting;"))};
        
        public Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final com.velreno.write.common.setting.CommonSetting getInstance() {
            Lazy lazy = CommonSetting.instance$delegate;
            Companion companion = CommonSetting.Companion;
            KProperty property = $$delegatedProperties[0];
            return (CommonSetting) lazy.getValue();
        }
    }
}
