/*
 * Holds named int constants that the mindmap listeners pass to findViewById, and of these only
 * mapView is read by the shown code. As static final ints set from literals, they are compile-time
 * constants copied into each caller, so a changed value reaches only classes that are recompiled.
 */
package mindmap;

public final class MindMapIds {
    /**
     * The values rise strictly down the list, leaving gaps, so no two names share a value.
     */
    public static final int action_bar = 2131361860;
    public static final int action_bar_activity_content = 2131361861;
    public static final int action_bar_container = 2131361862;
    public static final int action_bar_root = 2131361863;
    public static final int action_bar_spinner = 2131361864;
    public static final int action_bar_subtitle = 2131361865;
    public static final int action_bar_title = 2131361866;
    public static final int action_container = 2131361868;
    public static final int action_context_bar = 2131361869;
    public static final int action_divider = 2131361870;
    public static final int action_image = 2131361875;
    public static final int action_menu_divider = 2131361878;
    public static final int action_menu_presenter = 2131361879;
    public static final int action_mode_bar = 2131361880;
    public static final int action_mode_bar_stub = 2131361881;
    public static final int action_mode_close_button = 2131361882;
    public static final int action_text = 2131361889;
    public static final int actions = 2131361891;
    public static final int activity_chooser_view_content = 2131361896;
    public static final int add = 2131361897;
    public static final int addBrotherNode = 2131361898;
    public static final int addChildNode = 2131361900;
    public static final int alertTitle = 2131361930;
    public static final int async = 2131361947;
    public static final int biggerBn = 2131361994;
    public static final int blocking = 2131362004;
    public static final int bottom = 2131362059;
    public static final int buttonPanel = 2131362095;
    public static final int checkbox = 2131362166;
    public static final int chronometer = 2131362181;
    public static final int content = 2131362272;
    public static final int contentPanel = 2131362276;
    public static final int custom = 2131362314;
    public static final int customPanel = 2131362315;
    public static final int decor_content_parent = 2131362341;
    public static final int default_activity_button = 2131362342;
    public static final int edit_query = 2131362449;
    public static final int end = 2131362484;
    public static final int expand_activities_button = 2131362514;
    public static final int expanded_menu = 2131362515;
    public static final int forever = 2131362594;
    public static final int gone = 2131362655;
    public static final int group_divider = 2131362684;
    public static final int home = 2131362697;
    public static final int icon = 2131362710;
    public static final int icon_group = 2131362715;
    public static final int image = 2131362720;
    public static final int info = 2131362746;
    public static final int invisible = 2131362782;
    public static final int italic = 2131362785;
    public static final int left = 2131362881;
    public static final int line1 = 2131362900;
    public static final int line3 = 2131362901;
    public static final int listMode = 2131362908;
    public static final int list_item = 2131362910;
    /**
     * Every listener in this package looks the map view up with this id on each click. If no view
     * in the activity carries the id, findViewById returns null. The zoom listeners then throw at
     * checkNotNullExpressionValue, and the node listeners throw when they call a method on the
     * result.
     */
    public static final int mapView = 2131362943;
    public static final int message = 2131363019;
    public static final int multiply = 2131363082;
    public static final int none = 2131363109;
    public static final int normal = 2131363112;
    public static final int notification_background = 2131363114;
    public static final int notification_main_column = 2131363115;
    public static final int notification_main_column_container = 2131363116;
    public static final int packed = 2131363156;
    public static final int parent = 2131363166;
    public static final int parentPanel = 2131363167;
    public static final int percent = 2131363185;
    public static final int progress_circular = 2131363249;
    public static final int progress_horizontal = 2131363250;
    public static final int radio = 2131363313;
    public static final int removeNode = 2131363404;
    public static final int right = 2131363442;
    public static final int right_icon = 2131363450;
    public static final int right_side = 2131363451;
    public static final int screen = 2131363491;
    public static final int scrollIndicatorDown = 2131363493;
    public static final int scrollIndicatorUp = 2131363494;
    public static final int scrollView = 2131363495;
    public static final int search_badge = 2131363514;
    public static final int search_bar = 2131363515;
    public static final int search_button = 2131363519;
    public static final int search_close_btn = 2131363520;
    public static final int search_edit_frame = 2131363521;
    public static final int search_go_btn = 2131363522;
    public static final int search_mag_icon = 2131363523;
    public static final int search_plate = 2131363524;
    public static final int search_src_text = 2131363525;
    public static final int search_voice_btn = 2131363526;
    public static final int select_dialog_listview = 2131363544;
    public static final int shortcut = 2131363575;
    public static final int smallerBn = 2131363595;
    public static final int spacer = 2131363620;
    public static final int split_action_bar = 2131363631;
    public static final int spread = 2131363632;
    public static final int spread_inside = 2131363633;
    public static final int src_atop = 2131363635;
    public static final int src_in = 2131363636;
    public static final int src_over = 2131363637;
    public static final int start = 2131363645;
    public static final int submenuarrow = 2131363673;
    public static final int submit_area = 2131363675;
    public static final int tabMode = 2131363687;
    public static final int tag_transition_group = 2131363705;
    public static final int tag_unhandled_key_event_manager = 2131363706;
    public static final int tag_unhandled_key_listeners = 2131363707;
    public static final int text = 2131363714;
    public static final int text2 = 2131363715;
    public static final int textSpacerNoButtons = 2131363740;
    public static final int textSpacerNoTitle = 2131363741;
    public static final int textView = 2131363746;
    public static final int time = 2131363756;
    public static final int title = 2131363764;
    public static final int titleDividerNoCustom = 2131363769;
    public static final int title_template = 2131363776;
    public static final int top = 2131363796;
    public static final int topPanel = 2131363797;
    public static final int uniform = 2131363845;
    public static final int up = 2131363848;
    public static final int wrap = 2131363897;
    public static final int wrap_content = 2131363898;
}
