/*
 * Builds the table of route data entries, each a RouteDataInfo made from two names and the fully
 * qualified name of the class they belong to. Entries are grouped by class, and one name such as
 * path appears under several classes, so an entry is told apart only by its name and class
 * together.
 */
package com.velreno.write.router;

import com.velreno.router.model.RouteDataInfo;

import java.util.ArrayList;

public final class RouteDataMap {
    /**
     * Returns a new list with 38 entries on each call, so a caller may change it without affecting
     * later calls.
     */
    public static final ArrayList<RouteDataInfo> getDataInfoList() {
        ArrayList<RouteDataInfo> list = new ArrayList<>();
        // The inspiration edit activity takes five entries: path, dir, isVirtual and the two
        // selection values.
        list.add(new RouteDataInfo("path", "path", "com.velreno.write.view.activity.inspiration.InspirationEditActivity"));
        list.add(new RouteDataInfo("dir", "dir", "com.velreno.write.view.activity.inspiration.InspirationEditActivity"));
        list.add(new RouteDataInfo("isVirtual", "isVirtual", "com.velreno.write.view.activity.inspiration.InspirationEditActivity"));
        list.add(new RouteDataInfo("selectionIndex", "selectionIndex", "com.velreno.write.view.activity.inspiration.InspirationEditActivity"));
        list.add(new RouteDataInfo("selectionLength", "selectionLength", "com.velreno.write.view.activity.inspiration.InspirationEditActivity"));
        // Four entries for the object property edit activity; no other class in the table uses
        // property, obj or position.
        list.add(new RouteDataInfo("property", "property", "com.velreno.write.view.activity.material.ObjectPropertyEditActivity"));
        list.add(new RouteDataInfo("obj", "obj", "com.velreno.write.view.activity.material.ObjectPropertyEditActivity"));
        list.add(new RouteDataInfo("objectLoader", "objectLoader", "com.velreno.write.view.activity.material.ObjectPropertyEditActivity"));
        list.add(new RouteDataInfo("position", "position", "com.velreno.write.view.activity.material.ObjectPropertyEditActivity"));
        // Here the two names differ: isEditable pairs with mEditable, as in every isEditable entry
        // below, while in all other entries both names are equal.
        list.add(new RouteDataInfo("isEditable", "mEditable", "com.velreno.write.view.activity.material.TextMaterialEditActivity"));
        // The same book, groupIndex and chapterIndex trio recurs, in the same order, for both
        // editor view classes below.
        list.add(new RouteDataInfo("book", "book", "com.velreno.write.view.activity.WriteActivity"));
        list.add(new RouteDataInfo("groupIndex", "groupIndex", "com.velreno.write.view.activity.WriteActivity"));
        list.add(new RouteDataInfo("chapterIndex", "chapterIndex", "com.velreno.write.view.activity.WriteActivity"));
        // Each material editor takes path plus isEditable, except the previewer container, which
        // takes isVirtualFile in place of isEditable.
        list.add(new RouteDataInfo("path", "path", "com.velreno.write.view.material.character.CharacterEditor"));
        list.add(new RouteDataInfo("isEditable", "mEditable", "com.velreno.write.view.material.character.CharacterEditor"));
        list.add(new RouteDataInfo("path", "path", "com.velreno.write.view.material.inspiration.InspirationEditor"));
        list.add(new RouteDataInfo("isEditable", "mEditable", "com.velreno.write.view.material.inspiration.InspirationEditor"));
        list.add(new RouteDataInfo("path", "path", "com.velreno.write.view.material.MaterialPreviewerContainer"));
        list.add(new RouteDataInfo("isVirtualFile", "isVirtualFile", "com.velreno.write.view.material.MaterialPreviewerContainer"));
        list.add(new RouteDataInfo("path", "path", "com.velreno.write.view.material.mind_map.MindMapEditor"));
        list.add(new RouteDataInfo("isEditable", "mEditable", "com.velreno.write.view.material.mind_map.MindMapEditor"));
        // The chapter manager view is the only class with bookId, alongside a book entry and
        // showDataPanel.
        list.add(new RouteDataInfo("bookId", "bookId", "com.velreno.write.view.project.chapter_manager.ChapterManagerView"));
        list.add(new RouteDataInfo("book", "book", "com.velreno.write.view.project.chapter_manager.ChapterManagerView"));
        list.add(new RouteDataInfo("showDataPanel", "showDataPanel", "com.velreno.write.view.project.chapter_manager.ChapterManagerView"));
        // Both material manager classes take the single name isChapterMaterial.
        list.add(new RouteDataInfo("isChapterMaterial", "isChapterMaterial", "com.velreno.write.view.project.material_manager.MaterialManagerInBookDetail"));
        list.add(new RouteDataInfo("isChapterMaterial", "isChapterMaterial", "com.velreno.write.view.project.material_manager.MaterialManagerView"));
        list.add(new RouteDataInfo("book", "book", "com.velreno.write.view.project.write.NooyQuillEditorView"));
        list.add(new RouteDataInfo("groupIndex", "groupIndex", "com.velreno.write.view.project.write.NooyQuillEditorView"));
        list.add(new RouteDataInfo("chapterIndex", "chapterIndex", "com.velreno.write.view.project.write.NooyQuillEditorView"));
        list.add(new RouteDataInfo("book", "book", "com.velreno.write.view.project.write.NooyQuillEditorViewNew"));
        list.add(new RouteDataInfo("groupIndex", "groupIndex", "com.velreno.write.view.project.write.NooyQuillEditorViewNew"));
        list.add(new RouteDataInfo("chapterIndex", "chapterIndex", "com.velreno.write.view.project.write.NooyQuillEditorViewNew"));
        // Three second-window pages take only secondWindow; the previewer page between them takes
        // path, isVirtualFile and objectLoader instead.
        list.add(new RouteDataInfo("secondWindow", "secondWindow", "com.velreno.write.view.project.write.second_window.pages.DataWarehousePage"));
        list.add(new RouteDataInfo("secondWindow", "secondWindow", "com.velreno.write.view.project.write.second_window.pages.HomePage"));
        // This is the same path and isVirtualFile pair as the previewer container above, plus
        // objectLoader, which otherwise appears only for the property edit activity.
        list.add(new RouteDataInfo("path", "path", "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage"));
        list.add(new RouteDataInfo("isVirtualFile", "isVirtualFile", "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage"));
        list.add(new RouteDataInfo("objectLoader", "objectLoader", "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage"));
        list.add(new RouteDataInfo("secondWindow", "secondWindow", "com.velreno.write.view.project.write.second_window.pages.ReaderPage"));
        // The ArrayList keeps insertion order and allows duplicates, so a repeated name and class
        // pair would not be rejected.
        return list;
    }
}
