package com.velreno.write.common.setting;

import com.velreno.write.common.R;
import com.velreno.write.common.modal.navigate.NavigatePageModel;
import com.velreno.write.common.utils.gson.GsonKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;

import java.io.File;
import java.util.ArrayList;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0017\u0018\0 \"2\u00020\u0001:\u0001\"B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR!\u0010\t\u001a\u0012\u0012\u0004\u0012\u00020\u000b0\nj\b\u0012\u0004\u0012\u00020\u000b`\f\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR!\u0010\u000f\u001a\u0012\u0012\u0004\u0012\u00020\u000b0\nj\b\u0012\u0004\u0012\u00020\u000b`\f\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u000eR\u001a\u0010\u0011\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0006\"\u0004\b\u0013\u0010\bR!\u0010\u0014\u001a\u0012\u0012\u0004\u0012\u00020\u000b0\nj\b\u0012\u0004\u0012\u00020\u000b`\f\u00a2\u0006\b\n\0\u001a\u0004\b\u0015\u0010\u000eR\u001a\u0010\u0016\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0006\"\u0004\b\u0018\u0010\bR!\u0010\u0019\u001a\u0012\u0012\u0004\u0012\u00020\u000b0\nj\b\u0012\u0004\u0012\u00020\u000b`\f\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u000eR\u001a\u0010\u001b\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0006\"\u0004\b\u001d\u0010\bR!\u0010\u001e\u001a\u0012\u0012\u0004\u0012\u00020\u000b0\nj\b\u0012\u0004\u0012\u00020\u000b`\f\u00a2\u0006\b\n\0\u001a\u0004\b\u001f\u0010\u000eR!\u0010 \u001a\u0012\u0012\u0004\u0012\u00020\u000b0\nj\b\u0012\u0004\u0012\u00020\u000b`\f\u00a2\u0006\b\n\0\u001a\u0004\b!\u0010\u000e\u00a8\u0006#", d2 = {"Lcom/velreno/write/common/setting/PagesSetting;",
        "", "()V", "bookDetailPageIndex", "", "getBookDetailPageIndex", "()I", "setBookDetailPageIndex", "(I)V",
        "bookDetailPages", "Ljava/util/ArrayList;", "Lcom/velreno/write/common/modal/navigate/NavigatePageModel;",
        "Lkotlin/collections/ArrayList;", "getBookDetailPages", "()Ljava/util/ArrayList;", "chapterListMaterialPages",
        "getChapterListMaterialPages", "dataPageIndex", "getDataPageIndex", "setDataPageIndex", "drawerPages",
        "getDrawerPages", "funnyWritePageIndex", "getFunnyWritePageIndex", "setFunnyWritePageIndex", "funnyWritePages",
        "getFunnyWritePages", "mainPageIndex", "getMainPageIndex", "setMainPageIndex", "mainPages", "getMainPages",
        "materialPages", "getMaterialPages", "Companion", "common_release"}, mv = {1, 1, 15})
public final class PagesSetting {
   public static final Companion Companion = new Companion(null);
   public static final Lazy file$delegate = LazyKt.lazy(PagesSetting$Companion$file$2.INSTANCE);
   public static final Lazy instance$delegate = LazyKt.lazy(PagesSetting$Companion$instance$2.INSTANCE);
   public final ArrayList<NavigatePageModel> bookDetailPages = CollectionsKt.arrayListOf(new NavigatePageModel[]{
           new NavigatePageModel("\u7ae0\u8282", "content/chapterManagerWithToolbar",
                   R.drawable.ic_chapter_unselected, R.drawable.ic_chapter_selected, null, 16, null),
           new NavigatePageModel("\u8bbe\u5b9a", "content/materialManagerWithToolbar",
                   R.drawable.ic_material, R.drawable.ic_material_selected,
                   MapsKt.mapOf(TuplesKt.to("isChapterMaterial", true))),
           new NavigatePageModel("\u5267\u60c5", "content/plotListWithToolBar",
                   R.drawable.ic_plot_setting_unselected, R.drawable.ic_plot_setting_selected, null, 16, null)});
   public final ArrayList<NavigatePageModel> chapterListMaterialPages = CollectionsKt.arrayListOf(new NavigatePageModel[]{
           new NavigatePageModel("\u7075\u611f", "content/inspirationManager", null, null, null, 28, null),
           new NavigatePageModel("\u4eba\u7269", "content/materialManager", null, null, null, 28, null)});
   public final ArrayList<NavigatePageModel> drawerPages = CollectionsKt.arrayListOf(new NavigatePageModel[]{
           new NavigatePageModel("\u7ae0\u8282\u5217\u8868", "content/chapterManagerInDrawer",
                   R.drawable.ic_chapter_unselected, R.drawable.ic_chapter_selected,
                   MapsKt.mapOf(TuplesKt.to("showDataPanel", false))),
           new NavigatePageModel("\u5267\u60c5\u8bbe\u5b9a", "content/plotViewer",
                   R.drawable.ic_plot_setting_unselected, R.drawable.ic_plot_setting_selected, null, 16, null),
           new NavigatePageModel("\u8d44\u6599\u4ed3\u5e93", "content/materialManagerWithTab",
                   R.drawable.ic_material, R.drawable.ic_material_selected, null, 16, null),
           new NavigatePageModel("\u66f4\u591a\u5de5\u5177", "content/toolsManager",
                   R.drawable.ic_more_tool_unselected, R.drawable.ic_more_tool_selected, null, 16, null)});
   public final ArrayList<NavigatePageModel> funnyWritePages = CollectionsKt.arrayListOf(new NavigatePageModel[]{
           new NavigatePageModel("\u591a\u4eba", "content/funnyWrite/multiPlayer",
                   R.drawable.ic_multi_player_unselected, R.drawable.ic_multi_player_selected, null, 16, null),
           new NavigatePageModel("\u5355\u4eba", "content/funnyWrite/singlePlayer",
                   R.drawable.ic_single_player_unselected, R.drawable.ic_single_player_selected, null, 16, null)});
   public final ArrayList<NavigatePageModel> mainPages = CollectionsKt.arrayListOf(new NavigatePageModel[]{
           new NavigatePageModel("\u5199\u4f5c", "content/bookManagerWithToolbar",
                   R.drawable.ic_book_unselected, R.drawable.ic_book_selected, null, 16, null),
           new NavigatePageModel("\u8bbe\u5b9a", "content/materialManagerWithToolbar",
                   R.drawable.ic_material, R.drawable.ic_material_selected, null, 16, null),
           new NavigatePageModel("\u7075\u611f", "content/inspirationManagerWithToolBar",
                   R.drawable.ic_inspiration_unselected, R.drawable.ic_inspiration_selected, null, 16, null),
           new NavigatePageModel("\u6211\u7684", "content/personalCenter",
                   R.drawable.ic_me_unselected, R.drawable.ic_me_selected, null, 16, null)});
   public final ArrayList<NavigatePageModel> materialPages = CollectionsKt.arrayListOf(new NavigatePageModel[]{
           new NavigatePageModel("\u7075\u611f", "content/inspirationManager", null, null, null, 28, null),
           new NavigatePageModel("\u4eba\u7269", "content/materialManager", null, null, null, 28, null)});
   public int bookDetailPageIndex;
   public int dataPageIndex;
   public int funnyWritePageIndex;
   public int mainPageIndex;

   public PagesSetting() {}

   public PagesSetting(DefaultConstructorMarker marker) {
      this();
   }

   public final ArrayList<NavigatePageModel> getBookDetailPages() {
      return this.bookDetailPages;
   }

   public final ArrayList<NavigatePageModel> getChapterListMaterialPages() {
      return this.chapterListMaterialPages;
   }

   public final ArrayList<NavigatePageModel> getDrawerPages() {
      return this.drawerPages;
   }

   public final ArrayList<NavigatePageModel> getFunnyWritePages() {
      return this.funnyWritePages;
   }

   public final ArrayList<NavigatePageModel> getMainPages() {
      return this.mainPages;
   }

   public final ArrayList<NavigatePageModel> getMaterialPages() {
      return this.materialPages;
   }

   public final int getBookDetailPageIndex() {
      return this.bookDetailPageIndex;
   }

   public final void setBookDetailPageIndex(int bookDetailPageIndex) {
      this.bookDetailPageIndex = bookDetailPageIndex;
   }

   public final int getDataPageIndex() {
      return this.dataPageIndex;
   }

   public final void setDataPageIndex(int dataPageIndex) {
      this.dataPageIndex = dataPageIndex;
   }

   public final int getFunnyWritePageIndex() {
      return this.funnyWritePageIndex;
   }

   public final void setFunnyWritePageIndex(int funnyWritePageIndex) {
      this.funnyWritePageIndex = funnyWritePageIndex;
   }

   public final int getMainPageIndex() {
      return this.mainPageIndex;
   }

   public final void setMainPageIndex(int mainPageIndex) {
      this.mainPageIndex = mainPageIndex;
   }

   @Metadata(d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001f\u0010\u000e\u001a\u00020\u000f2\u0017\u0010\u0010\u001a\u0013\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u000f0\u0011\u00a2\u0006\u0002\b\u0012J\u0006\u0010\u0013\u001a\u00020\u000fR\u001b\u0010\u0003\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006R\u001b\u0010\t\u001a\u00020\n8FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\r\u0010\b\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u0014", d2 = {"Lcom/velreno/write/common/setting/PagesSetting$Companion;",
           "", "()V", "file", "Ljava/io/File;", "getFile", "()Ljava/io/File;", "file$delegate", "Lkotlin/Lazy;",
           "instance", "Lcom/velreno/write/common/setting/PagesSetting;", "getInstance",
           "()Lcom/velreno/write/common/setting/PagesSetting;", "instance$delegate", "edit", "", "block",
           "Lkotlin/Function1;", "Lkotlin/ExtensionFunctionType;", "save", "common_release"}, mv = {1, 1, 15})
   public static final class Companion {
      public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class),
              "file", "getFile()Ljava/io/File;")),
              Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
              "getInstance()Lcom/velreno/write/common/setting/PagesSetting;"))};

      public Companion() {}

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final File getFile() {
         Lazy delegate = PagesSetting.file$delegate;
         Companion companion = PagesSetting.Companion;
         KProperty property = $$delegatedProperties[0];
         return (File) delegate.getValue();
      }

      public final PagesSetting getInstance() {
         Lazy delegate = PagesSetting.instance$delegate;
         Companion companion = PagesSetting.Companion;
         KProperty property = $$delegatedProperties[1];
         return (PagesSetting) delegate.getValue();
      }

      public final void save() {
         this.getFile().getParentFile().mkdirs();
         File file = this.getFile();
         String json = GsonKt.getGson().toJson(this.getInstance());
         FilesKt.writeText(file, json, Charsets.UTF_8);
      }

      public final void edit(Function1<? super PagesSetting, Unit> block) {
         block.invoke(this.getInstance());
         this.save();
      }
   }
}
