package com.velreno.write.common.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.files.FilesKt;

import com.velreno.quill.view.QuillEditText;
import com.velreno.write.common.R;
import com.velreno.write.common.constants.DataPaths;
import com.velreno.write.common.utils.FontUtils;
import com.velreno.write.common.utils.ImageUtils;
import com.velreno.write.common.utils.NooyThemeManager;
import com.velreno.write.common.utils.extensions.ContextKt;
import com.velreno.write.common.utils.gson.GsonKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import kotlin.reflect.KProperty;
import org.jetbrains.anko.DimensionsKt;

@Metadata(d1 = {"\0j\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\b\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u001f\n\u0002\u0010\u0007\n\u0002\b\u001a\n\u0002\u0018\u0002\n\u0002\b8\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0011\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00b8\u00012\u00020\u0001:\u0006\u00b8\u0001\u00b9\u0001\u00ba\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u00b1\u0001\u001a\u00030\u00b2\u00012\b\u0010\u00b3\u0001\u001a\u00030\u00b4\u0001J\u0012\u0010\u00b5\u0001\u001a\u00030\u00b2\u00012\b\u0010\u00b3\u0001\u001a\u00030\u00b4\u0001J\u0012\u0010\u00b6\u0001\u001a\u00030\u00b7\u00012\b\u0010\u00b3\u0001\u001a\u00030\u00b4\u0001R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0006\"\u0004\b\u000b\u0010\bR$\u0010\u000e\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u0011\u0010\u0013\u001a\u00020\u00148F\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u0016R\u001a\u0010\u0017\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0006\"\u0004\b\u0019\u0010\bR\u001a\u0010\u001a\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u0006\"\u0004\b\u001c\u0010\bR\u001a\u0010\u001d\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R$\u0010#\u001a\u00020\u001e2\u0006\u0010\f\u001a\u00020\u001e8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b$\u0010 \"\u0004\b%\u0010\"R$\u0010'\u001a\u00020&2\u0006\u0010\f\u001a\u00020&8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b(\u0010)\"\u0004\b*\u0010+R$\u0010,\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b-\u0010\u0010\"\u0004\b.\u0010\u0012R$\u0010/\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b0\u0010\u0010\"\u0004\b1\u0010\u0012R$\u00102\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b3\u0010\u0010\"\u0004\b4\u0010\u0012R$\u00105\u001a\u00020\u001e2\u0006\u0010\f\u001a\u00020\u001e8F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b6\u0010 \"\u0004\b7\u0010\"R\u001a\u00108\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u0010 \"\u0004\b:\u0010\"R\u001a\u0010;\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b;\u0010\u0006\"\u0004\b<\u0010\bR$\u0010=\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u00048F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b=\u0010\u0006\"\u0004\b>\u0010\bR\u001a\u0010?\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010\u0006\"\u0004\b@\u0010\bR\u001a\u0010A\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bA\u0010\u0006\"\u0004\bB\u0010\bR\u001a\u0010C\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bC\u0010\u0006\"\u0004\bD\u0010\bR\u001a\u0010E\u001a\u00020FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bG\u0010H\"\u0004\bI\u0010JR\u001a\u0010K\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bL\u0010 \"\u0004\bM\u0010\"R\u001a\u0010N\u001a\u00020FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bO\u0010H\"\u0004\bP\u0010JR\u001a\u0010Q\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bR\u0010 \"\u0004\bS\u0010\"R\u001a\u0010T\u001a\u00020FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bU\u0010H\"\u0004\bV\u0010JR\u001a\u0010W\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bX\u0010\u0006\"\u0004\bY\u0010\bR\u001a\u0010Z\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b[\u0010\u0010\"\u0004\b\\\u0010\u0012R\u001a\u0010]\u001a\u00020FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b^\u0010H\"\u0004\b_\u0010JR\u001a\u0010`\u001a\u00020aX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bb\u0010c\"\u0004\bd\u0010eR\u001a\u0010f\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bg\u0010 \"\u0004\bh\u0010\"R\u001a\u0010i\u001a\u00020FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bj\u0010H\"\u0004\bk\u0010JR\u001a\u0010l\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bm\u0010 \"\u0004\bn\u0010\"R\u001a\u0010o\u001a\u00020FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bp\u0010H\"\u0004\bq\u0010JR\u001a\u0010r\u001a\u00020\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bs\u0010 \"\u0004\bt\u0010\"R$\u0010u\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u00048F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\bv\u0010\u0006\"\u0004\bw\u0010\bR\u001a\u0010x\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\by\u0010\u0010\"\u0004\bz\u0010\u0012R\u001a\u0010{\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b|\u0010\u0010\"\u0004\b}\u0010\u0012R\u001b\u0010~\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000f\n\0\u001a\u0004\b\u007f\u0010\u0006\"\u0005\b\u0080\u0001\u0010\bR'\u0010\u0081\u0001\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\u000e\u001a\u0005\b\u0082\u0001\u0010\u0010\"\u0005\b\u0083\u0001\u0010\u0012R\u001d\u0010\u0084\u0001\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u0085\u0001\u0010\u0010\"\u0005\b\u0086\u0001\u0010\u0012R\u001d\u0010\u0087\u0001\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u0088\u0001\u0010\u0006\"\u0005\b\u0089\u0001\u0010\bR'\u0010\u008a\u0001\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\u000e\u001a\u0005\b\u008b\u0001\u0010\u0010\"\u0005\b\u008c\u0001\u0010\u0012R'\u0010\u008d\u0001\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\u000e\u001a\u0005\b\u008e\u0001\u0010\u0010\"\u0005\b\u008f\u0001\u0010\u0012R'\u0010\u0090\u0001\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\u000e\u001a\u0005\b\u0091\u0001\u0010\u0010\"\u0005\b\u0092\u0001\u0010\u0012R'\u0010\u0093\u0001\u001a\u00020\r2\u0006\u0010\f\u001a\u00020\r8F@FX\u0086\u000e\u00a2\u0006\u000e\u001a\u0005\b\u0094\u0001\u0010\u0010\"\u0005\b\u0095\u0001\u0010\u0012R\u001d\u0010\u0096\u0001\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u0097\u0001\u0010\u0010\"\u0005\b\u0098\u0001\u0010\u0012R\"\u0010\u0099\u0001\u001a\u00030\u009a\u00018FX\u0086\u000e\u00a2\u0006\u0012\n\0\u001a\u0006\b\u009b\u0001\u0010\u009c\u0001\"\u0006\b\u009d\u0001\u0010\u009e\u0001R \u0010\u009f\u0001\u001a\u00030\u00a0\u0001X\u0086\u000e\u00a2\u0006\u0012\n\0\u001a\u0006\b\u00a1\u0001\u0010\u00a2\u0001\"\u0006\b\u00a3\u0001\u0010\u00a4\u0001R\u001d\u0010\u00a5\u0001\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u00a6\u0001\u0010\u0010\"\u0005\b\u00a7\u0001\u0010\u0012R\u001d\u0010\u00a8\u0001\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u00a9\u0001\u0010\u0010\"\u0005\b\u00aa\u0001\u0010\u0012R\u001d\u0010\u00ab\u0001\u001a\u00020FX\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u00ac\u0001\u0010H\"\u0005\b\u00ad\u0001\u0010JR\u001d\u0010\u00ae\u0001\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u0010\n\0\u001a\u0005\b\u00af\u0001\u0010\u0006\"\u0005\b\u00b0\u0001\u0010\b\u00a8\u0006\u00bb\u0001"}, d2 = {"Lcom/velreno/write/common/setting/EditorSetting;",
        "", "()V", "addBlankLineBetweenParagraph", "", "getAddBlankLineBetweenParagraph", "()Z",
        "setAddBlankLineBetweenParagraph", "(Z)V", "autoIndentAfterIndentTypeChanged",
        "getAutoIndentAfterIndentTypeChanged", "setAutoIndentAfterIndentTypeChanged", "value", "", "backgroundColor",
        "getBackgroundColor", "()I", "setBackgroundColor", "(I)V", "backgroundImageFile", "Ljava/io/File;",
        "getBackgroundImageFile", "()Ljava/io/File;", "drawUnderline", "getDrawUnderline", "setDrawUnderline",
        "enableAutoSplitChapter", "getEnableAutoSplitChapter", "setEnableAutoSplitChapter", "fontPath", "",
        "getFontPath", "()Ljava/lang/String;", "setFontPath", "(Ljava/lang/String;)V", "imageBlurPath",
        "getImageBlurPath", "setImageBlurPath", "Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;",
        "imageFilter", "getImageFilter", "()Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;",
        "setImageFilter", "(Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;)V",
        "imageFilterBlurValue", "getImageFilterBlurValue", "setImageFilterBlurValue", "imageFilterDarkerValue",
        "getImageFilterDarkerValue", "setImageFilterDarkerValue", "imageFilterLighterValue",
        "getImageFilterLighterValue", "setImageFilterLighterValue", "imagePath", "getImagePath", "setImagePath",
        "indentFillText", "getIndentFillText", "setIndentFillText", "isAutoIndentEnabled", "setAutoIndentEnabled",
        "isImageBackground", "setImageBackground", "isImmersedMode", "setImmersedMode", "isQuickCreateChapterEnabled",
        "setQuickCreateChapterEnabled", "isQuickInputEnabled", "setQuickInputEnabled", "letterSpacing", "",
        "getLetterSpacing", "()F", "setLetterSpacing", "(F)V", "letterSpacingUnit", "getLetterSpacingUnit",
        "setLetterSpacingUnit", "lineHeight", "getLineHeight", "setLineHeight", "lineHeightUnit", "getLineHeightUnit",
        "setLineHeightUnit", "lineSpacing", "getLineSpacing", "setLineSpacing", "openExtFunctionBar",
        "getOpenExtFunctionBar", "setOpenExtFunctionBar", "pageHorizontalPadding", "getPageHorizontalPadding",
        "setPageHorizontalPadding", "paragraphIndent", "getParagraphIndent", "setParagraphIndent",
        "paragraphIndentType", "Lcom/velreno/write/common/setting/ParagraphIndentType;", "getParagraphIndentType",
        "()Lcom/velreno/write/common/setting/ParagraphIndentType;", "setParagraphIndentType",
        "(Lcom/velreno/write/common/setting/ParagraphIndentType;)V", "paragraphIntentUnit", "getParagraphIntentUnit",
        "setParagraphIntentUnit", "paragraphMarginAfter", "getParagraphMarginAfter", "setParagraphMarginAfter",
        "paragraphMarginAfterUnit", "getParagraphMarginAfterUnit", "setParagraphMarginAfterUnit",
        "paragraphMarginBefore", "getParagraphMarginBefore", "setParagraphMarginBefore", "paragraphMarginBeforeUnit",
        "getParagraphMarginBeforeUnit", "setParagraphMarginBeforeUnit", "showTextShadow", "getShowTextShadow",
        "setShowTextShadow", "speedUnit", "getSpeedUnit", "setSpeedUnit", "splitChapterCount", "getSplitChapterCount",
        "setSplitChapterCount", "textBold", "getTextBold", "setTextBold", "textColor", "getTextColor", "setTextColor",
        "textCountShowMode", "getTextCountShowMode", "setTextCountShowMode", "textItalic", "getTextItalic",
        "setTextItalic", "textShadowColor", "getTextShadowColor", "setTextShadowColor", "textShadowDx",
        "getTextShadowDx", "setTextShadowDx", "textShadowDy", "getTextShadowDy", "setTextShadowDy", "textShadowSize",
        "getTextShadowSize", "setTextShadowSize", "textSize", "getTextSize", "setTextSize", "toolbarShowMode",
        "Lcom/velreno/write/common/setting/EditorToolbarShowMode;", "getToolbarShowMode",
        "()Lcom/velreno/write/common/setting/EditorToolbarShowMode;", "setToolbarShowMode",
        "(Lcom/velreno/write/common/setting/EditorToolbarShowMode;)V", "typesettingOption",
        "Lcom/velreno/write/common/setting/TypesettingOption;", "getTypesettingOption",
        "()Lcom/velreno/write/common/setting/TypesettingOption;", "setTypesettingOption",
        "(Lcom/velreno/write/common/setting/TypesettingOption;)V", "underlineAlpha", "getUnderlineAlpha",
        "setUnderlineAlpha", "underlineOffset", "getUnderlineOffset", "setUnderlineOffset", "underlineWidth",
        "getUnderlineWidth", "setUnderlineWidth", "useTextCommand", "getUseTextCommand", "setUseTextCommand",
        "getBackgroundBlurDrawable", "Landroid/graphics/drawable/Drawable;", "context", "Landroid/content/Context;",
        "getBackgroundDrawable", "getBackgroundPureDrawable", "Landroid/graphics/drawable/BitmapDrawable;", "Companion",
        "EditorTheme", "ImageBackgroundFilter", "common_release"}, mv = {1, 1, 15})
public final class EditorSetting {
    public final static Companion Companion = new Companion(null);
    public static String currentEditorThemeName;
    public static final HashMap<String, EditorTheme> editorThemeMap;
    public static final Lazy instance$delegate = LazyKt.lazy(EditorSetting$Companion$instance$2.INSTANCE);
    public boolean addBlankLineBetweenParagraph;
    public boolean drawUnderline;
    public boolean enableAutoSplitChapter;
    public boolean isImmersedMode;
    public float letterSpacing;
    public boolean openExtFunctionBar;
    public float paragraphMarginAfter;
    public float paragraphMarginBefore;
    public int speedUnit;
    public boolean textBold;
    public int textCountShowMode;
    public boolean textItalic;
    public int underlineOffset;
    public int textSize = 16;
    public String fontPath = "";
    public String letterSpacingUnit = "em";
    public float lineHeight = 1.5f;
    public String lineHeightUnit = "em";
    public String paragraphMarginBeforeUnit = "em";
    public String paragraphMarginAfterUnit = "em";
    public float paragraphIndent = 2.0f;
    public ParagraphIndentType paragraphIndentType = ParagraphIndentType.TextIndent;
    public String paragraphIntentUnit = "em";
    public TypesettingOption typesettingOption = TypesettingOption.IgnoreBlankLine;
    public float lineSpacing = 0.5f;
    public int pageHorizontalPadding = 8;
    public EditorToolbarShowMode toolbarShowMode = EditorToolbarShowMode.AlwaysShow;
    public boolean isQuickInputEnabled = true;
    public boolean isAutoIndentEnabled = true;
    public boolean isQuickCreateChapterEnabled = true;
    public String indentFillText = "　　";
    public boolean autoIndentAfterIndentTypeChanged = true;
    public boolean useTextCommand = true;
    public float underlineWidth = 1.0f;
    public int underlineAlpha = 100;
    public int splitChapterCount = 4000;

    static {
        HashMap<String, EditorTheme> editorThemeMap2 = new HashMap();
        currentEditorThemeName = NooyThemeManager.INSTANCE.isNightMode() ? "night" : "default";
        editorThemeMap = editorThemeMap2;
    }

    public final boolean getAddBlankLineBetweenParagraph() {
        return this.addBlankLineBetweenParagraph;
    }

    public final void setAddBlankLineBetweenParagraph(boolean value) {
        this.addBlankLineBetweenParagraph = value;
    }

    public final boolean getAutoIndentAfterIndentTypeChanged() {
        return this.autoIndentAfterIndentTypeChanged;
    }

    public final void setAutoIndentAfterIndentTypeChanged(boolean value) {
        this.autoIndentAfterIndentTypeChanged = value;
    }

    public final Drawable getBackgroundBlurDrawable(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            if (FilesKt.notExists(new File(getImageBlurPath()))) {
                Bitmap bitmap = BitmapFactory.decodeFile(getImagePath());
                if (bitmap != null) {
                    Bitmap it = bitmap;
                    // Blur four times in a row for a stronger effect
                    Bitmap bitmap2 = ImageUtils.INSTANCE.blurBitmap(context, it, 25.0f, it.getWidth(), it.getHeight());
                    Bitmap res = ImageUtils.INSTANCE.blurBitmap(context, bitmap2, 25.0f, it.getWidth(), it.getHeight());
                    Bitmap res2 = ImageUtils.INSTANCE.blurBitmap(context, res, 25.0f, it.getWidth(), it.getHeight());
                    Bitmap res3 = ImageUtils.INSTANCE.blurBitmap(context, res2, 25.0f, it.getWidth(), it.getHeight());
                    File it2 = FilesKt.getChildFile(context.getFilesDir(), "editorBgBlur");
                    FileOutputStream out = new FileOutputStream(it2);
                    try {
                        res3.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    return new BitmapDrawable(context.getResources(), res3);
                }
                return new BitmapDrawable();
            }
            return new BitmapDrawable(context.getResources(), getImageBlurPath());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int getBackgroundColor() {
        return Companion.getCurEditorTheme().getBackgroundColor();
    }

    public final void setBackgroundColor(int value) {
        Companion.getCurEditorTheme().setBackgroundColor(value);
    }

    public final Drawable getBackgroundDrawable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File f = new File(getImagePath());
        if (!isImageBackground() || !f.exists()) {
            return new ColorDrawable(getBackgroundColor());
        }
        Bitmap bitmap = BitmapFactory.decodeFile(getImagePath());
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public final File getBackgroundImageFile() {
        return new File(DataPaths.INSTANCE.getEDITOR_BACKGROUND_IMAGE_PATH());
    }

    public final BitmapDrawable getBackgroundPureDrawable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(getImagePath()));
    }

    public final boolean getDrawUnderline() {
        return this.drawUnderline;
    }

    public final void setDrawUnderline(boolean value) {
        this.drawUnderline = value;
    }

    public final boolean getEnableAutoSplitChapter() {
        return this.enableAutoSplitChapter;
    }

    public final void setEnableAutoSplitChapter(boolean value) {
        this.enableAutoSplitChapter = value;
    }

    public final String getFontPath() {
        return this.fontPath;
    }

    public final void setFontPath(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.fontPath = value;
    }

    public final String getImageBlurPath() {
        File curImgBlurF = new File(Companion.getCurEditorTheme().getImageBlurPath());
        if (!curImgBlurF.exists() || kotlin.io.FilesKt.getExtension(curImgBlurF).length() <= 0) {
            return Companion.getCurEditorTheme().getImageBlurPath();
        }
        // Move the stored file to a name without extension and save the new path in the theme
        File curImgBlurF2 = new File(curImgBlurF.getParentFile(), kotlin.io.FilesKt.getNameWithoutExtension(curImgBlurF));
        if (curImgBlurF2.exists()) {
            curImgBlurF.delete();
        } else {
            curImgBlurF.renameTo(curImgBlurF2);
        }
        EditorTheme curEditorTheme = Companion.getCurEditorTheme();
        String absolutePath = curImgBlurF2.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "fileWithoutExtension.absolutePath");
        curEditorTheme.setImageBlurPath(absolutePath);
        Companion.getCurEditorTheme().save();
        String absolutePath2 = curImgBlurF2.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath2, "fileWithoutExtension.absolutePath");
        return absolutePath2;
    }

    public final void setImageBlurPath(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Companion.getCurEditorTheme().setImageBlurPath(value);
    }

    public final ImageBackgroundFilter getImageFilter() {
        return Companion.getCurEditorTheme().getImageFilter();
    }

    public final void setImageFilter(ImageBackgroundFilter value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Companion.getCurEditorTheme().setImageFilter(value);
    }

    public final int getImageFilterBlurValue() {
        return Companion.getCurEditorTheme().getImageFilterBlurValue();
    }

    public final void setImageFilterBlurValue(int value) {
        Companion.getCurEditorTheme().setImageFilterBlurValue(value);
    }

    public final int getImageFilterDarkerValue() {
        return Companion.getCurEditorTheme().getImageFilterDarkerValue();
    }

    public final void setImageFilterDarkerValue(int value) {
        Companion.getCurEditorTheme().setImageFilterDarkerValue(value);
    }

    public final int getImageFilterLighterValue() {
        return Companion.getCurEditorTheme().getImageFilterLighterValue();
    }

    public final void setImageFilterLighterValue(int value) {
        Companion.getCurEditorTheme().setImageFilterLighterValue(value);
    }

    public final String getImagePath() {
        File curImgF = new File(Companion.getCurEditorTheme().getImagePath());
        if (!curImgF.exists() || kotlin.io.FilesKt.getExtension(curImgF).length() <= 0) {
            return Companion.getCurEditorTheme().getImagePath();
        }
        // Move the stored file to a name without extension and save the new path in the theme
        File curImgF2 = new File(curImgF.getParentFile(), kotlin.io.FilesKt.getNameWithoutExtension(curImgF));
        if (curImgF2.exists()) {
            curImgF.delete();
        } else {
            curImgF.renameTo(curImgF2);
        }
        EditorTheme curEditorTheme = Companion.getCurEditorTheme();
        String absolutePath = curImgF2.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "fileWithoutExtension.absolutePath");
        curEditorTheme.setImagePath(absolutePath);
        Companion.getCurEditorTheme().save();
        String absolutePath2 = curImgF2.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath2, "fileWithoutExtension.absolutePath");
        return absolutePath2;
    }

    public final void setImagePath(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Companion.getCurEditorTheme().setImagePath(value);
    }

    public final String getIndentFillText() {
        return this.indentFillText;
    }

    public final void setIndentFillText(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.indentFillText = value;
    }

    public final float getLetterSpacing() {
        return this.letterSpacing;
    }

    public final void setLetterSpacing(float value) {
        this.letterSpacing = value;
    }

    public final String getLetterSpacingUnit() {
        return this.letterSpacingUnit;
    }

    public final void setLetterSpacingUnit(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.letterSpacingUnit = value;
    }

    public final float getLineHeight() {
        return this.lineHeight;
    }

    public final void setLineHeight(float value) {
        this.lineHeight = value;
    }

    public final String getLineHeightUnit() {
        return this.lineHeightUnit;
    }

    public final void setLineHeightUnit(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.lineHeightUnit = value;
    }

    public final float getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setLineSpacing(float value) {
        this.lineSpacing = value;
    }

    public final boolean getOpenExtFunctionBar() {
        return this.openExtFunctionBar;
    }

    public final void setOpenExtFunctionBar(boolean value) {
        this.openExtFunctionBar = value;
    }

    public final int getPageHorizontalPadding() {
        return this.pageHorizontalPadding;
    }

    public final void setPageHorizontalPadding(int value) {
        this.pageHorizontalPadding = value;
    }

    public final float getParagraphIndent() {
        return this.paragraphIndent;
    }

    public final void setParagraphIndent(float value) {
        this.paragraphIndent = value;
    }

    public final ParagraphIndentType getParagraphIndentType() {
        return this.paragraphIndentType;
    }

    public final void setParagraphIndentType(ParagraphIndentType value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.paragraphIndentType = value;
    }

    public final String getParagraphIntentUnit() {
        return this.paragraphIntentUnit;
    }

    public final void setParagraphIntentUnit(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.paragraphIntentUnit = value;
    }

    public final float getParagraphMarginAfter() {
        return this.paragraphMarginAfter;
    }

    public final void setParagraphMarginAfter(float value) {
        this.paragraphMarginAfter = value;
    }

    public final String getParagraphMarginAfterUnit() {
        return this.paragraphMarginAfterUnit;
    }

    public final void setParagraphMarginAfterUnit(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.paragraphMarginAfterUnit = value;
    }

    public final float getParagraphMarginBefore() {
        return this.paragraphMarginBefore;
    }

    public final void setParagraphMarginBefore(float value) {
        this.paragraphMarginBefore = value;
    }

    public final String getParagraphMarginBeforeUnit() {
        return this.paragraphMarginBeforeUnit;
    }

    public final void setParagraphMarginBeforeUnit(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.paragraphMarginBeforeUnit = value;
    }

    public final boolean getShowTextShadow() {
        return Companion.getCurEditorTheme().getShowTextShadow();
    }

    public final void setShowTextShadow(boolean value) {
        Companion.getCurEditorTheme().setShowTextShadow(value);
    }

    public final int getSpeedUnit() {
        return this.speedUnit;
    }

    public final void setSpeedUnit(int value) {
        this.speedUnit = value;
    }

    public final int getSplitChapterCount() {
        return this.splitChapterCount;
    }

    public final void setSplitChapterCount(int value) {
        this.splitChapterCount = value;
    }

    public final boolean getTextBold() {
        return this.textBold;
    }

    public final void setTextBold(boolean value) {
        this.textBold = value;
    }

    public final int getTextColor() {
        return Companion.getCurEditorTheme().getTextColor();
    }

    public final void setTextColor(int value) {
        Companion.getCurEditorTheme().setTextColor(value);
    }

    public final int getTextCountShowMode() {
        return this.textCountShowMode;
    }

    public final void setTextCountShowMode(int value) {
        this.textCountShowMode = value;
    }

    public final boolean getTextItalic() {
        return this.textItalic;
    }

    public final void setTextItalic(boolean value) {
        this.textItalic = value;
    }

    public final int getTextShadowColor() {
        return Companion.getCurEditorTheme().getTextShadowColor();
    }

    public final void setTextShadowColor(int value) {
        Companion.getCurEditorTheme().setTextShadowColor(value);
    }

    public final int getTextShadowDx() {
        return Companion.getCurEditorTheme().getTextShadowDx();
    }

    public final void setTextShadowDx(int value) {
        Companion.getCurEditorTheme().setTextShadowDx(value);
    }

    public final int getTextShadowDy() {
        return Companion.getCurEditorTheme().getTextShadowDy();
    }

    public final void setTextShadowDy(int value) {
        Companion.getCurEditorTheme().setTextShadowDy(value);
    }

    public final int getTextShadowSize() {
        return Companion.getCurEditorTheme().getTextShadowSize();
    }

    public final void setTextShadowSize(int value) {
        Companion.getCurEditorTheme().setTextShadowSize(value);
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final void setTextSize(int value) {
        this.textSize = value;
    }

    public final EditorToolbarShowMode getToolbarShowMode() {
        EditorToolbarShowMode editorToolbarShowMode = this.toolbarShowMode;
        return editorToolbarShowMode == null ? EditorToolbarShowMode.AlwaysShow : editorToolbarShowMode;
    }

    public final void setToolbarShowMode(EditorToolbarShowMode editorToolbarShowMode) {
        Intrinsics.checkNotNullParameter(editorToolbarShowMode, "<set-?>");
        this.toolbarShowMode = editorToolbarShowMode;
    }

    public final TypesettingOption getTypesettingOption() {
        return this.typesettingOption;
    }

    public final void setTypesettingOption(TypesettingOption value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.typesettingOption = value;
    }

    public final int getUnderlineAlpha() {
        return this.underlineAlpha;
    }

    public final void setUnderlineAlpha(int value) {
        this.underlineAlpha = value;
    }

    public final int getUnderlineOffset() {
        return this.underlineOffset;
    }

    public final void setUnderlineOffset(int value) {
        this.underlineOffset = value;
    }

    public final float getUnderlineWidth() {
        return this.underlineWidth;
    }

    public final void setUnderlineWidth(float value) {
        this.underlineWidth = value;
    }

    public final boolean getUseTextCommand() {
        return this.useTextCommand;
    }

    public final void setUseTextCommand(boolean value) {
        this.useTextCommand = value;
    }

    public final boolean isAutoIndentEnabled() {
        return this.isAutoIndentEnabled;
    }

    public final void setAutoIndentEnabled(boolean value) {
        this.isAutoIndentEnabled = value;
    }

    public final boolean isImageBackground() {
        return Companion.getCurEditorTheme().isImageBackground();
    }

    public final void setImageBackground(boolean value) {
        Companion.getCurEditorTheme().setImageBackground(value);
    }

    public final boolean isImmersedMode() {
        return this.isImmersedMode;
    }

    public final void setImmersedMode(boolean value) {
        this.isImmersedMode = value;
    }

    public final boolean isQuickCreateChapterEnabled() {
        return this.isQuickCreateChapterEnabled;
    }

    public final void setQuickCreateChapterEnabled(boolean value) {
        this.isQuickCreateChapterEnabled = value;
    }

    public final boolean isQuickInputEnabled() {
        return this.isQuickInputEnabled;
    }

    public final void setQuickInputEnabled(boolean value) {
        this.isQuickInputEnabled = value;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Metadata(d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u001bJ\u000e\u0010\u001c\u001a\u00020\u00042\u0006\u0010\u001d\u001a\u00020\bJ\u000e\u0010\u001e\u001a\u00020\u001f2\u0006\u0010\u001d\u001a\u00020\bR\u0011\u0010\u0003\u001a\u00020\u00048F\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R\u001a\u0010\u0007\u001a\u00020\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR-\u0010\r\u001a\u001e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\u00040\u000ej\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\u0004`\u000f\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u001b\u0010\u0012\u001a\u00020\u00138FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0016\u0010\u0017\u001a\u0004\b\u0014\u0010\u0015\u00a8\u0006 "}, d2 = {"Lcom/velreno/write/common/setting/EditorSetting$Companion;",
            "", "()V", "curEditorTheme", "Lcom/velreno/write/common/setting/EditorSetting$EditorTheme;",
            "getCurEditorTheme", "()Lcom/velreno/write/common/setting/EditorSetting$EditorTheme;",
            "currentEditorThemeName", "", "getCurrentEditorThemeName", "()Ljava/lang/String;",
            "setCurrentEditorThemeName", "(Ljava/lang/String;)V", "editorThemeMap", "Ljava/util/HashMap;",
            "Lkotlin/collections/HashMap;", "getEditorThemeMap", "()Ljava/util/HashMap;", "instance",
            "Lcom/velreno/write/common/setting/EditorSetting;", "getInstance",
            "()Lcom/velreno/write/common/setting/EditorSetting;", "instance$delegate", "Lkotlin/Lazy;",
            "applyEditorSetting2Editor", "", "quillEditor", "Lcom/velreno/quill/view/QuillEditText;", "getEditorTheme",
            "name", "getEditorThemeFile", "Ljava/io/File;", "common_release"}, mv = {1, 1, 15})
    public static final class Companion {

        public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/velreno/write/common/setting/EditorSetting;"))};

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }


        public final EditorSetting getInstance() {
            Lazy instanceDelegate = EditorSetting.instance$delegate;
            Companion companion = EditorSetting.Companion;
            KProperty kProperty = $$delegatedProperties[0];
            return (EditorSetting) instanceDelegate.getValue();
        }

        public final HashMap<String, EditorTheme> getEditorThemeMap() {
            return EditorSetting.editorThemeMap;
        }

        public final String getCurrentEditorThemeName() {
            return EditorSetting.currentEditorThemeName;
        }

        public final void setCurrentEditorThemeName(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            EditorSetting.currentEditorThemeName = value;
        }

        public final EditorTheme getCurEditorTheme() {
            Companion companion = EditorSetting.Companion;
            return companion.getEditorTheme(companion.getCurrentEditorThemeName());
        }

        public final void applyEditorSetting2Editor(QuillEditText quillEditText) {
            Typeface typeface;
            Intrinsics.checkNotNullParameter(quillEditText, "quillEditor");
            EditorSetting setting = EditorSettingKt.getEditorSetting();
            quillEditText.setTextSize(setting.getTextSize());
            quillEditText.setLetterSpacing(setting.getLetterSpacing());

            quillEditText.setLineSpacing(0.0f, setting.getLineHeight());
            int p = DimensionsKt.dip(quillEditText.getContext(), setting.getPageHorizontalPadding());
            quillEditText.setPadding(p, quillEditText.getPaddingTop(), p, quillEditText.getPaddingBottom());
            File f = new File(setting.getFontPath());
            if (f.exists()) {
                try {
                    Typeface font = FontUtils.INSTANCE.getFontFromFile(f);
                    if (font == null) {
                        font = Typeface.DEFAULT;
                    }
                    typeface = font;
                } catch (Exception e) {
                    typeface = Typeface.DEFAULT;
                }
            } else {
                typeface = Typeface.DEFAULT;
            }
            quillEditText.setTypeface(typeface);
        }

        public final EditorTheme getEditorTheme(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            EditorTheme it = (EditorTheme) getEditorThemeMap().get(name);
            if (it != null) {
                return it;
            }
            EditorTheme theme = null;
            try {
                theme = (EditorTheme) GsonKt.getGson().fromJson(kotlin.io.FilesKt.readText(getEditorThemeFile(name), kotlin.text.Charsets.UTF_8), (Class) EditorTheme.class);
                if (theme != null) {
                    getEditorThemeMap().put(name, theme);
                    return theme;
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (Exception e) {
                // No readable theme file: build a default theme from the current skin colors
                Context ctx = ThemeSetting.Companion.getContextReference().get();
                theme = new EditorTheme();
                theme.setName(name);
                if (ctx != null) {
                    theme.setTextColor(ContextKt.colorSkinCompat(ctx, R.color.textColor1));
                    theme.setBackgroundColor(ContextKt.colorSkinCompat(ctx, R.color.editorBg0));
                }
                getEditorThemeMap().put(name, theme);
                return theme;
            }
        }

        public final File getEditorThemeFile(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            return new File(DataPaths.INSTANCE.getEDITOR_THEME_DIR(), name + ".json");
        }
    }

    @Metadata(d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0011\n\u0002\u0010\u000b\n\u0002\b\u0019\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010;\u001a\u00020<R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0006\"\u0004\b\u0017\u0010\bR\u001a\u0010\u0018\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0006\"\u0004\b\u001a\u0010\bR\u001a\u0010\u001b\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0006\"\u0004\b\u001d\u0010\bR\u001a\u0010\u001e\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\f\"\u0004\b \u0010\u000eR\u001a\u0010!\u001a\u00020\"X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010#\"\u0004\b$\u0010%R\u001a\u0010&\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010\f\"\u0004\b(\u0010\u000eR\u001a\u0010)\u001a\u00020\"X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010#\"\u0004\b+\u0010%R\u001a\u0010,\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010\u0006\"\u0004\b.\u0010\bR\u001a\u0010/\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u0010\u0006\"\u0004\b1\u0010\bR\u001a\u00102\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b3\u0010\u0006\"\u0004\b4\u0010\bR\u001a\u00105\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u0010\u0006\"\u0004\b7\u0010\bR\u001a\u00108\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u0010\u0006\"\u0004\b:\u0010\b\u00a8\u0006="}, d2 = {"Lcom/velreno/write/common/setting/EditorSetting$EditorTheme;",
            "", "()V", "backgroundColor", "", "getBackgroundColor", "()I", "setBackgroundColor", "(I)V",
            "imageBlurPath", "", "getImageBlurPath", "()Ljava/lang/String;", "setImageBlurPath",
            "(Ljava/lang/String;)V", "imageFilter",
            "Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;", "getImageFilter",
            "()Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;", "setImageFilter",
            "(Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;)V", "imageFilterBlurValue",
            "getImageFilterBlurValue", "setImageFilterBlurValue", "imageFilterDarkerValue", "getImageFilterDarkerValue",
            "setImageFilterDarkerValue", "imageFilterLighterValue", "getImageFilterLighterValue",
            "setImageFilterLighterValue", "imagePath", "getImagePath", "setImagePath", "isImageBackground", "", "()Z",
            "setImageBackground", "(Z)V", "name", "getName", "setName", "showTextShadow", "getShowTextShadow",
            "setShowTextShadow", "textColor", "getTextColor", "setTextColor", "textShadowColor", "getTextShadowColor",
            "setTextShadowColor", "textShadowDx", "getTextShadowDx", "setTextShadowDx", "textShadowDy",
            "getTextShadowDy", "setTextShadowDy", "textShadowSize", "getTextShadowSize", "setTextShadowSize", "save",
            "", "common_release"}, mv = {1, 1, 15})
    public final static class EditorTheme {
        public int backgroundColor = -1;

        public String imageBlurPath = "";

        public ImageBackgroundFilter imageFilter = ImageBackgroundFilter.None;

        public int imageFilterBlurValue = 20;

        public int imageFilterDarkerValue = 125;

        public int imageFilterLighterValue = 125;

        public String imagePath = "";

        public boolean isImageBackground;

        public String name = "default";

        public boolean showTextShadow;

        public int textColor = -16777216;

        public int textShadowColor = -16777216;

        public int textShadowDx;

        public int textShadowDy;

        public int textShadowSize = 6;

        public final int getBackgroundColor() {
            return this.backgroundColor;
        }

        public final String getImageBlurPath() {
            return this.imageBlurPath;
        }
        public final ImageBackgroundFilter getImageFilter() {
            return this.imageFilter;
        }

        public final int getImageFilterBlurValue() {
            return this.imageFilterBlurValue;
        }

        public final int getImageFilterDarkerValue() {
            return this.imageFilterDarkerValue;
        }

        public final int getImageFilterLighterValue() {
            return this.imageFilterLighterValue;
        }

        public final String getImagePath() {
            return this.imagePath;
        }

        public final String getName() {
            return this.name;
        }

        public final boolean getShowTextShadow() {
            return this.showTextShadow;
        }

        public final int getTextColor() {
            return this.textColor;
        }

        public final int getTextShadowColor() {
            return this.textShadowColor;
        }

        public final int getTextShadowDx() {
            return this.textShadowDx;
        }

        public final int getTextShadowDy() {
            return this.textShadowDy;
        }

        public final int getTextShadowSize() {
            return this.textShadowSize;
        }

        public final boolean isImageBackground() {
            return this.isImageBackground;
        }

        public final void save() {
            File f = EditorSetting.Companion.getEditorThemeFile(this.name);
            f.getParentFile().mkdirs();
            String json = GsonKt.getGson().toJson((Object) this);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(this)");
            kotlin.io.FilesKt.writeText(f, json, kotlin.text.Charsets.UTF_8);
        }

        public final void setBackgroundColor(int value) {
            this.backgroundColor = value;
        }

        public final void setImageBackground(boolean value) {
            this.isImageBackground = value;
        }

        public final void setImageBlurPath(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.imageBlurPath = value;
        }

        public final void setImageFilter(ImageBackgroundFilter imageBackgroundFilter) {
            Intrinsics.checkNotNullParameter(imageBackgroundFilter, "<set-?>");
            this.imageFilter = imageBackgroundFilter;
        }

        public final void setImageFilterBlurValue(int value) {
            this.imageFilterBlurValue = value;
        }

        public final void setImageFilterDarkerValue(int value) {
            this.imageFilterDarkerValue = value;
        }

        public final void setImageFilterLighterValue(int value) {
            this.imageFilterLighterValue = value;
        }

        public final void setImagePath(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.imagePath = value;
        }

        public final void setName(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.name = value;
        }

        public final void setShowTextShadow(boolean value) {
            this.showTextShadow = value;
        }

        public final void setTextColor(int value) {
            this.textColor = value;
        }

        public final void setTextShadowColor(int value) {
            this.textShadowColor = value;
        }

        public final void setTextShadowDx(int value) {
            this.textShadowDx = value;
        }

        public final void setTextShadowDy(int value) {
            this.textShadowDy = value;
        }

        public final void setTextShadowSize(int value) {
            this.textShadowSize = value;
        }
    }

    @Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0006\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004j\u0002\b\u0005j\u0002\b\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/velreno/write/common/setting/EditorSetting$ImageBackgroundFilter;",
            "", "(Ljava/lang/String;I)V", "None", "Lighter", "Darker", "Blur", "common_release"}, mv = {1, 1, 15})
    public enum ImageBackgroundFilter {
        None,
        Lighter,
        Darker,
        Blur
    }
}
