/*
 * Holds named int constants that no shown code reads. Because they are static final ints set from
 * literals, they are compile-time constants inlined into any class that uses them, so a class
 * keeps the values it was compiled with.
 */
package mindmap;

public final class MindMapLayouts {
    /**
     * The values rise strictly down the list, so every name has its own value.
     */
    public static final int abc_action_bar_title_item = 2131558412;
    public static final int abc_action_bar_up_container = 2131558413;
    public static final int abc_action_menu_item_layout = 2131558414;
    public static final int abc_action_menu_layout = 2131558415;
    public static final int abc_action_mode_bar = 2131558416;
    public static final int abc_action_mode_close_item_material = 2131558417;
    public static final int abc_activity_chooser_view = 2131558418;
    public static final int abc_activity_chooser_view_list_item = 2131558419;
    public static final int abc_alert_dialog_button_bar_material = 2131558420;
    public static final int abc_alert_dialog_material = 2131558421;
    public static final int abc_alert_dialog_title_material = 2131558422;
    public static final int abc_cascading_menu_item_layout = 2131558423;
    public static final int abc_dialog_title_material = 2131558424;
    public static final int abc_expanded_menu_layout = 2131558425;
    public static final int abc_list_menu_item_checkbox = 2131558426;
    public static final int abc_list_menu_item_icon = 2131558427;
    public static final int abc_list_menu_item_layout = 2131558428;
    public static final int abc_list_menu_item_radio = 2131558429;
    public static final int abc_popup_menu_header_item_layout = 2131558430;
    public static final int abc_popup_menu_item_layout = 2131558431;
    public static final int abc_screen_content_include = 2131558432;
    public static final int abc_screen_simple = 2131558433;
    public static final int abc_screen_simple_overlay_action_mode = 2131558434;
    public static final int abc_screen_toolbar = 2131558435;
    public static final int abc_search_dropdown_item_icons_2line = 2131558436;
    public static final int abc_search_view = 2131558437;
    public static final int abc_select_dialog_material = 2131558438;
    public static final int abc_tooltip = 2131558439;
    public static final int activity_mind_map = 2131558473;
    public static final int item_mind_map_node = 2131558687;
    public static final int notification_action = 2131558778;
    public static final int notification_action_tombstone = 2131558779;
    public static final int notification_template_custom_big = 2131558786;
    public static final int notification_template_icon_group = 2131558787;
    public static final int notification_template_part_chronometer = 2131558791;
    public static final int notification_template_part_time = 2131558792;
    public static final int select_dialog_item_material = 2131558815;
    public static final int select_dialog_multichoice_material = 2131558816;
    public static final int select_dialog_singlechoice_material = 2131558817;
    public static final int support_simple_spinner_dropdown_item = 2131558827;
    public static final int view_bubble_menu = 2131558856;
    public static final int view_node_border = 2131558926;
    public static final int view_node_expand_indicator = 2131558927;
}
