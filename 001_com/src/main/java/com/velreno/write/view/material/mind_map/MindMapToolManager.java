/*
 * Defines the fixed catalogue of mind-map tool actions: a string key for each action, one
 * NooyFunction built for each key in the static block, functionMap to look a function up by its
 * key, and key arrays that group the actions and give the default toolbar sets. Java runs static
 * initializers from top to bottom, so INSTANCE is created first, then the static block runs, then
 * the arrays and the map are built. functionMap relies on the static block having run before it,
 * or it would hold null values. Adding an action means adding a key, a function, a map entry and a
 * place in one group array, since the three group arrays together list each of the 21 map keys
 * exactly once.
 */
package com.velreno.write.view.material.mind_map;

import com.velreno.write.common.entity.NooyFunction;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import java.util.Map;

public final class MindMapToolManager {
    /**
     * Each is assigned once in the static block below and paired with its ACTION_ key in
     * functionMap.
     */
    public static final NooyFunction functionDeleteCurNode;
    public static final NooyFunction functionEditNode;
    public static final NooyFunction functionCreateChildNode;
    public static final NooyFunction functionCreateNodeAfter;
    public static final NooyFunction functionDeleteNode;
    public static final NooyFunction functionLocateNode;
    public static final NooyFunction functionAddMark;
    public static final NooyFunction functionClipNode;
    public static final NooyFunction functionCopyNode;
    public static final NooyFunction functionSplitMindMap;
    public static final NooyFunction functionSortNode;
    public static final NooyFunction functionMoveNodeUp;
    public static final NooyFunction functionMoveNodeDown;
    public static final NooyFunction functionCollapseAll;
    public static final NooyFunction functionExpandAll;
    public static final NooyFunction functionCollapseLayer;
    public static final NooyFunction functionExpandLayer;
    public static final NooyFunction functionNewLine;
    public static final NooyFunction functionMultiSelect;

    /**
     * These are declared on one line but built and mapped like the others; both keys appear in
     * EXTRA_ITEMS and in DEFAULT_SPLIT_WINDOW_FUNCTIONS.
     */
    public static final NooyFunction functionUndo, functionRedo;

    /**
     * The keys are compile-time constants, so other classes that use them get the value inlined
     * and must be rebuilt if a value changes. Each key is also passed as the third constructor
     * argument of its own function.
     */
    public static final String ACTION_EDIT_NODE = "editNode";
    public static final String ACTION_CREATE_NODE_AFTER = "createNodeAfter";
    public static final String ACTION_CREATE_CHILD_NODE = "createChildNode";
    public static final String ACTION_DELETE_NODE = "deleteNode";
    public static final String ACTION_DELETE_CUR_NODE = "deleteCurNode";
    public static final String ACTION_LOCATE_NODE = "locateNode";
    public static final String ACTION_ADD_MARK = "addMark";
    public static final String ACTION_CLIP_NODE = "clipNode";
    public static final String ACTION_COPY_NODE = "copyNode";
    public static final String ACTION_SPLIT_MIND_MAP = "splitMindMap";
    public static final String ACTION_SORT_NODE = "sortNode";
    public static final String ACTION_MOVE_UP = "moveNodeUp";
    public static final String ACTION_MOVE_DOWN = "moveNodeDown";
    public static final String ACTION_COLLAPSE_ALL = "collapseAll";
    public static final String ACTION_EXPAND_ALL = "expandAll";
    public static final String ACTION_COLLAPSE_LAYER = "collapseLayer";
    public static final String ACTION_EXPAND_LAYER = "expandLayer";
    public static final String ACTION_NEW_LINE = "newLine";
    public static final String ACTION_MULTI_SELECT = "multiSelect";
    public static final String ACTION_PREFIX = "mindMapEditAction/";
    public static final String ACTION_UNDO = "undo";
    public static final String ACTION_REDO = "redo";

    /**
     * This is created before the static block runs, while the function fields are still null; it
     * works only because the private constructor is empty and reads no field.
     */
    public static final MindMapToolManager INSTANCE = new MindMapToolManager();

    static {
        // Every function gets the same trailing arguments: false, two empty maps and an empty
        // string. Only the text, the ic_ name and the key differ. Each final field must be
        // assigned exactly once here, and the compiler rejects a missing or a second assignment.
        functionEditNode = new NooyFunction("编辑主题", "ic_edit", ACTION_EDIT_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionCreateNodeAfter = new NooyFunction("在后方创建主题", "ic_mindmap_add_bro_node", ACTION_CREATE_NODE_AFTER, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionCreateChildNode = new NooyFunction("创建子主题", "ic_mindmap_add_child_node", ACTION_CREATE_CHILD_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionDeleteNode = new NooyFunction("删除主题", "ic_delete", ACTION_DELETE_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionLocateNode = new NooyFunction("聚焦主题", "ic_focus", ACTION_LOCATE_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionAddMark = new NooyFunction("添加标记", "ic_add_emoji", ACTION_ADD_MARK, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionClipNode = new NooyFunction("剪切主题", "ic_clip", ACTION_CLIP_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionCopyNode = new NooyFunction("复制主题", "ic_copy", ACTION_COPY_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionDeleteCurNode = new NooyFunction("仅删除当前主题", "ic_close_circle_outline", ACTION_DELETE_CUR_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionSplitMindMap = new NooyFunction("独立为导图", "ic_material_mindmap_outline", ACTION_SPLIT_MIND_MAP, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionSortNode = new NooyFunction("排序", "ic_sort", ACTION_SORT_NODE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionMoveNodeUp = new NooyFunction("上移", "ic_up", ACTION_MOVE_UP, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionMoveNodeDown = new NooyFunction("下移", "ic_down", ACTION_MOVE_DOWN, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionCollapseAll = new NooyFunction("折叠全部", "ic_collapse_all", ACTION_COLLAPSE_ALL, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionExpandAll = new NooyFunction("展开全部", "ic_expand_all", ACTION_EXPAND_ALL, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionCollapseLayer = new NooyFunction("折叠一层", "ic_collapse_layer", ACTION_COLLAPSE_LAYER, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionExpandLayer = new NooyFunction("展开一层", "ic_expand_layer", ACTION_EXPAND_LAYER, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionNewLine = new NooyFunction("换行", "ic_new_line", ACTION_NEW_LINE, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionMultiSelect = new NooyFunction("多选", "ic_multi_select", ACTION_MULTI_SELECT, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionUndo = new NooyFunction("撤销", "ic_undo", ACTION_UNDO, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
        functionRedo = new NooyFunction("重做", "ic_redo", ACTION_REDO, false, MapsKt.emptyMap(), MapsKt.emptyMap(), "");
    }

    /**
     * These 14 keys are the actions tied to a single node; callers read them in array order.
     */
    public static final String[] NODE_ITEMS = new String[]{
            ACTION_EDIT_NODE,
            ACTION_CREATE_NODE_AFTER,
            ACTION_CREATE_CHILD_NODE,
            ACTION_DELETE_NODE,
            ACTION_LOCATE_NODE,
            ACTION_ADD_MARK,
            ACTION_CLIP_NODE,
            ACTION_COPY_NODE,
            ACTION_DELETE_CUR_NODE,
            ACTION_SPLIT_MIND_MAP,
            ACTION_SORT_NODE,
            ACTION_MOVE_UP,
            ACTION_MOVE_DOWN,
            ACTION_MULTI_SELECT
    };

    /**
     * These are the four fold actions, which act on the whole tree rather than on one node;
     * expandLayer comes before collapseLayer here, unlike in the field order.
     */
    public static final String[] OTHER_ITEMS = new String[]{
            ACTION_COLLAPSE_ALL,
            ACTION_EXPAND_ALL,
            ACTION_EXPAND_LAYER,
            ACTION_COLLAPSE_LAYER
    };

    /**
     * The remaining three keys, newLine, undo and redo, so that the three groups cover all map
     * keys.
     */
    public static final String[] EXTRA_ITEMS = new String[]{
            ACTION_NEW_LINE,
            ACTION_UNDO,
            ACTION_REDO
    };

    /**
     * This must stay below the static block, because the function fields are read when this
     * initializer runs. Kotlin mapOf keeps insertion order, so iteration follows the listed order.
     * All 21 keys are distinct; if a key were repeated, only its last pair would be kept.
     */
    public static final Map<String, NooyFunction> functionMap = MapsKt.mapOf(TuplesKt.to(ACTION_EDIT_NODE, functionEditNode),
            TuplesKt.to(ACTION_CREATE_NODE_AFTER, functionCreateNodeAfter),
            TuplesKt.to(ACTION_CREATE_CHILD_NODE, functionCreateChildNode),
            TuplesKt.to(ACTION_DELETE_NODE, functionDeleteNode),
            TuplesKt.to(ACTION_LOCATE_NODE, functionLocateNode),
            TuplesKt.to(ACTION_ADD_MARK, functionAddMark),
            TuplesKt.to(ACTION_CLIP_NODE, functionClipNode),
            TuplesKt.to(ACTION_COPY_NODE, functionCopyNode),
            TuplesKt.to(ACTION_DELETE_CUR_NODE, functionDeleteCurNode),
            TuplesKt.to(ACTION_SPLIT_MIND_MAP, functionSplitMindMap),
            TuplesKt.to(ACTION_SORT_NODE, functionSortNode),
            TuplesKt.to(ACTION_MOVE_UP, functionMoveNodeUp),
            TuplesKt.to(ACTION_MOVE_DOWN, functionMoveNodeDown),
            TuplesKt.to(ACTION_COLLAPSE_ALL, functionCollapseAll),
            TuplesKt.to(ACTION_EXPAND_ALL, functionExpandAll),
            TuplesKt.to(ACTION_EXPAND_LAYER, functionExpandLayer),
            TuplesKt.to(ACTION_COLLAPSE_LAYER, functionCollapseLayer),
            TuplesKt.to(ACTION_NEW_LINE, functionNewLine),
            TuplesKt.to(ACTION_MULTI_SELECT, functionMultiSelect),
            TuplesKt.to(ACTION_UNDO, functionUndo),
            TuplesKt.to(ACTION_REDO, functionRedo)
    );

    /**
     * Eleven keys, each of which is in functionMap, so looking up any of them gives a non-null
     * function.
     */
    public static final String[] DEFAULT_FUNCTIONS = new String[]{
            ACTION_CLIP_NODE,
            ACTION_ADD_MARK,
            ACTION_LOCATE_NODE,
            ACTION_DELETE_NODE,
            ACTION_CREATE_CHILD_NODE,
            ACTION_CREATE_NODE_AFTER,
            ACTION_EDIT_NODE,
            ACTION_SORT_NODE,
            ACTION_COLLAPSE_ALL,
            ACTION_EXPAND_ALL,
            ACTION_COPY_NODE
    };

    /**
     * Six keys, starting with undo and redo, which DEFAULT_FUNCTIONS leaves out.
     */
    public static final String[] DEFAULT_SPLIT_WINDOW_FUNCTIONS = new String[]{
            ACTION_UNDO,
            ACTION_REDO,
            ACTION_DELETE_NODE,
            ACTION_CREATE_CHILD_NODE,
            ACTION_CREATE_NODE_AFTER,
            ACTION_EDIT_NODE
    };

    /**
     * Being private, this makes INSTANCE the only instance; the getters below serve callers that
     * reach these fields through it.
     */
    private MindMapToolManager() {

    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes it for every other
     * reader.
     */
    public final String[] getDEFAULT_FUNCTIONS() {
        return DEFAULT_FUNCTIONS;
    }

    public final String[] getDEFAULT_SPLIT_WINDOW_FUNCTIONS() {
        return DEFAULT_SPLIT_WINDOW_FUNCTIONS;
    }

    public final String[] getEXTRA_ITEMS() {
        return EXTRA_ITEMS;
    }

    /**
     * Returns the same map object on every call.
     */
    public final Map<String, NooyFunction> getFunctionMap() {
        return functionMap;
    }

    public final String[] getNODE_ITEMS() {
        return NODE_ITEMS;
    }

    public final String[] getOTHER_ITEMS() {
        return OTHER_ITEMS;
    }
}
