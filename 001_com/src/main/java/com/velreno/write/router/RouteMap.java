/*
 * Builds the route table as a list of RouteInfo entries. Each entry binds a path string to a
 * target, written as a fully qualified name, and adds a RouteTypes kind and a RouteModes value.
 * Page and view targets are bare class names. FIELD targets append a colon and a field name.
 * METHOD targets append a colon, a method name, then '|param@' and a parameter type. Nothing is
 * cached: each call to getRouteInfoList assembles the whole list again in the order written below
 * and hands it to the caller.
 */
package com.velreno.write.router;

import com.velreno.router.RouteModes;
import com.velreno.router.RouteTypes;
import com.velreno.router.model.RouteInfo;

import java.util.ArrayList;

/**
 * Holds no state and declares no constructor, so the static call is its whole use. The implicit
 * public constructor still exists, but an instance adds nothing.
 */
public final class RouteMap {

    /**
     * Allocates a new ArrayList and new RouteInfo objects on every call, so a caller that adds,
     * removes or sorts entries changes only its own copy. Entries keep the order of the add calls:
     * the multiPlayer entry is always at index 0 and the common message view is always last.
     */
    public final static ArrayList<RouteInfo> getRouteInfoList() {
        // Starts at default capacity and grows as entries are added; the final size is fixed only
        // by how many add lines follow.
        ArrayList<RouteInfo> routeIndexList = new ArrayList<>();
        // Every page or view entry passes RouteTypes.UNKNOWN and a bare class name as its target.
        // That name is only a string, so the compiler does not check it, and moving or renaming
        // the class needs a matching edit here. The second and last constructor arguments are
        // empty strings in every entry of this list.
        routeIndexList.add(new RouteInfo("content/funnyWrite/multiPlayer", "", RouteTypes.UNKNOWN, "com.velreno.write.game.view.GameMultiPlayerPage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/funnyWrite/singlePlayer", "", RouteTypes.UNKNOWN, "com.velreno.write.game.view.GameSinglePlayerPage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("camera/capturePicture", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.CameraActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/quickInputEdit", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.FunctionEditActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/inspiration/editActivity", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.inspiration.InspirationEditActivity", RouteModes.SINGLE_TASK, ""));
        // Path prefixes vary (content/, camera/, activity/, page/, bottomBar/, toolbar/, path/,
        // messageView/, stringVar/) and form part of the key, so a caller must use the exact
        // string, such as activity/login rather than content/login.
        routeIndexList.add(new RouteInfo("activity/login", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.LoginActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("activity/material/property/edit", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.material.ObjectPropertyEditActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("activity/write", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.WriteActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/writingCalendar", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.WriteCalendarActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/writingStatistics", "", RouteTypes.UNKNOWN, "com.velreno.write.view.activity.WriteDataActivity", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/characterEditor", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.character.CharacterEditor", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/characterList", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.character.CharacterListView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/inspirationEditor", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.inspiration.InspirationEditor", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/inspirationList", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.inspiration.InspirationList", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/materialPreviewerContainer", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.MaterialPreviewerContainer", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/minMapEditor", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.mind_map.MindMapEditor", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/mindMapList", "", RouteTypes.UNKNOWN, "com.velreno.write.view.material.mind_map.MindMapListView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("bottomBar/main", "", RouteTypes.UNKNOWN, "com.velreno.write.view.pages.main.BottomBarMain", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("page/main", "", RouteTypes.UNKNOWN, "com.velreno.write.view.pages.main.PageMain", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("bottomBar/chapters", "", RouteTypes.UNKNOWN, "com.velreno.write.view.pages.noveldetail.BottomBarNovelDetail", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("page/novelDetail", "", RouteTypes.UNKNOWN, "com.velreno.write.view.pages.noveldetail.PageNovelDetail", RouteModes.SINGLE_TASK, ""));
        // FIELD entries write the target as the class name, a colon, then the field name. The path
        // searchKeyword has no prefix and is added three times: here, on the next line and again
        // for NooyEditorPresenter, each time for a different class. The ArrayList keeps all three,
        // so a scan by path alone finds three matches, in that order.
        routeIndexList.add(new RouteInfo("searchKeyword", "", RouteTypes.FIELD, "com.velreno.write.view.project.chapter_editor.ChapterEditorPresenter:searchKeyword", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("searchKeyword", "", RouteTypes.FIELD, "com.velreno.write.view.project.chapter_editor.ChapterEditorPresenterNew:searchKeyword", RouteModes.SINGLE_TASK, ""));
        // Sits under the editorSecondWindow path group, but the class lives in the chapter_editor
        // package, so path groups and package layout do not match one to one.
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/chapterEditor", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.chapter_editor.ChapterEditorView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/chapterManager", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.chapter_manager.ChapterManagerView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/chapterManagerInDrawer", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.chapter_manager.ChapterManagerViewInDrawer", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/chapterManagerWithToolbar", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.chapter_manager.ChapterManagerWithToolbar", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/chapterListExpandable", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.chapter_manager.expandable.ChapterListExpandableListView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/chapterListHorizontal", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.chapter_manager.horizontal.ChapterListHorizontalListView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/inspirationManager", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.inspiration.InspirationListView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/inspirationManagerWithToolBar", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.inspiration.InspirationListWithToolbar", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/materialManagerInBookDetail", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.material_manager.MaterialManagerInBookDetail", RouteModes.SINGLE_TASK, ""));
        // The path carries no New suffix, so code that uses content/materialManager reaches
        // MaterialManagerViewNew. Changing the target class here redirects every caller of the
        // path without touching those callers.
        routeIndexList.add(new RouteInfo("content/materialManager", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.material_manager.MaterialManagerViewNew", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/materialManagerWithTab", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.material_manager.MaterialManagerViewWithTab", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/materialManagerWithToolbar", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.material_manager.MaterialManagerWithToolbar", RouteModes.SINGLE_TASK, ""));
        // The two book-list layouts share the path/bookList/ stem and differ only in the last
        // segment, gridLayout versus listLayout.
        routeIndexList.add(new RouteInfo("path/bookList/gridLayout", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.novel_manager.layout.BookListViewGridLayout", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("path/bookList/listLayout", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.novel_manager.layout.BookListViewListLayout", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("toolbar/novelManager", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.novel_manager.NovelManagerToolbar", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/bookManager", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.novel_manager.NovelManagerView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/bookManagerWithToolbar", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.novel_manager.NovelManagerWithToolbar", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/personalCenter", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.personal_center.PersonalCenterViewNew", RouteModes.SINGLE_TASK, ""));
        // The three pk float views also appear in RouteViewMap, together with DataWarehousePage,
        // HomePage and ReaderPage from the second-window group.
        routeIndexList.add(new RouteInfo("content/pk/detailView", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.pk.PkDetailFloatView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/pk/finishView", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.pk.PkFinishFloatView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/pk/simpleView", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.pk.PkSimpleFloatView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/plotList", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.plot.PlotListView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/plotListWithToolBar", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.plot.PlotListViewWithToolbar", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/plotViewer", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.plot.PlotViewer", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/toolsManager", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.tools.ToolsManagerView", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("searchKeyword", "", RouteTypes.FIELD, "com.velreno.write.view.project.write.NooyEditorPresenter:searchKeyword", RouteModes.SINGLE_TASK, ""));
        // The path's last segment and the field name differ: data/chapterCount resolves to the
        // field lastChapterSaveCount. Renaming that field therefore means editing the text after
        // the colon, not the path.
        routeIndexList.add(new RouteInfo("data/chapterCount", "", RouteTypes.FIELD, "com.velreno.write.view.project.write.NooyEditorPresenter:lastChapterSaveCount", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/nooyEditor", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.NooyQuillEditorViewNew", RouteModes.SINGLE_TASK, ""));
        // The second-window pages all use content/editorSecondWindow/ paths and run from
        // BrowserPage to ReaderPage in alphabetical order of class name.
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/browser", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.BrowserPage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/chapterSummary", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/dataWarehouse", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.DataWarehousePage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/groupSummary", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/home", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.HomePage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/infList", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.InfListPage", RouteModes.SINGLE_TASK, ""));
        // These two previewers are the only entries registered with RouteModes.STANDARD, and every
        // other entry uses RouteModes.SINGLE_TASK. A new route copied from a neighbouring line gets
        // SINGLE_TASK unless the mode is changed.
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/materialPreviewer", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage", RouteModes.STANDARD, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/mindMapPreviewer", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.MindMapPreviewerPage", RouteModes.STANDARD, ""));
        routeIndexList.add(new RouteInfo("content/editorSecondWindow/reader", "", RouteTypes.UNKNOWN, "com.velreno.write.view.project.write.second_window.pages.ReaderPage", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("toolbar/common", "", RouteTypes.UNKNOWN, "com.velreno.write.view.toolbar.SimpleToolbar", RouteModes.SINGLE_TASK, ""));
        // METHOD entries write the target as the class name, a colon, the method name, then
        // '|param@' and a parameter type. Each of these five names java.lang.String as its only
        // listed parameter. Their paths use stringVar/ followed by an '@'-prefixed label in
        // non-ASCII text, so a lookup must match those characters exactly, and the source must be
        // read in an encoding that keeps them.
        routeIndexList.add(new RouteInfo("stringVar/@时间", "", RouteTypes.METHOD, "com.velreno.write.common.utils.core.StringVar:time|param@java.lang.String", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("stringVar/@字数", "", RouteTypes.METHOD, "com.velreno.write.common.utils.core.StringVar:count|param@java.lang.String", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("stringVar/@目标字数", "", RouteTypes.METHOD, "com.velreno.write.common.utils.core.StringVar:aimCount|param@java.lang.String", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("stringVar/@名称", "", RouteTypes.METHOD, "com.velreno.write.common.utils.core.StringVar:name|param@java.lang.String", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("stringVar/@码字速度", "", RouteTypes.METHOD, "com.velreno.write.common.utils.core.StringVar:typeSpeed|param@java.lang.String", RouteModes.SINGLE_TASK, ""));
        routeIndexList.add(new RouteInfo("messageView/common", "", RouteTypes.UNKNOWN, "com.velreno.write.common.view.CommonMessageView", RouteModes.SINGLE_TASK, ""));
        // Returns 67 entries: 58 UNKNOWN, four FIELD and five METHOD. Adding a route means adding
        // another add line above, and these counts change with it.
        return routeIndexList;
    }
}
