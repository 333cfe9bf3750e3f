/*
 * Declares named int constants and nothing else: no methods, no state and no runtime logic. Each
 * field is a static final int set from a literal, so javac treats it as a compile-time constant
 * and copies the number into every class that reads it. A changed value here reaches callers only
 * once they are recompiled too. The values mostly rise in declaration order but are not
 * contiguous, and one group breaks that order, so callers should use the names rather than derive
 * one value from another.
 */
package app.core;

/**
 * Final, so the set cannot be extended by subclassing; with no declared constructor Java still
 * supplies a public no-argument one, but an instance has no fields of its own.
 */
public final class ColorRes {
    /**
     * The background_cache_hint entries form a dark/light pair one apart, 2131099651 and
     * 2131099652; this dark-then-light step of one recurs throughout the file.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
    public static final int abc_background_cache_hint_selector_material_light = 2131099652;

    /**
     * From here to abc_tint_switch_track each value is the previous one plus one, except that
     * abc_hint_foreground_material_dark jumps from 2131099655 to 2131099658, skipping two numbers.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099653;
    public static final int abc_btn_colored_text_material = 2131099654;
    public static final int abc_color_highlight_material = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099658;
    public static final int abc_hint_foreground_material_light = 2131099659;
    public static final int abc_primary_text_disable_only_material_dark = 2131099660;
    public static final int abc_primary_text_disable_only_material_light = 2131099661;
    public static final int abc_primary_text_material_dark = 2131099662;
    public static final int abc_primary_text_material_light = 2131099663;
    /**
     * The four abc_search_url_text entries run consecutively from 2131099664 to 2131099667: the
     * base name first, then normal, pressed and selected.
     */
    public static final int abc_search_url_text = 2131099664;
    public static final int abc_search_url_text_normal = 2131099665;
    public static final int abc_search_url_text_pressed = 2131099666;
    public static final int abc_search_url_text_selected = 2131099667;
    public static final int abc_secondary_text_material_dark = 2131099668;
    public static final int abc_secondary_text_material_light = 2131099669;
    public static final int abc_tint_btn_checkable = 2131099670;
    public static final int abc_tint_default = 2131099671;
    public static final int abc_tint_edittext = 2131099672;
    public static final int abc_tint_seek_thumb = 2131099673;
    public static final int abc_tint_spinner = 2131099674;
    public static final int abc_tint_switch_track = 2131099675;
    /**
     * The accent pair follows abc_tint_switch_track directly: 2131099675 plus one gives 2131099676
     * for dark, and 2131099677 for light.
     */
    public static final int accent_material_dark = 2131099676;
    public static final int accent_material_light = 2131099677;

    /**
     * The sequence resumes at 2131099682, five above accent_material_light, so a blank line in
     * this class marks a jump in value.
     */
    public static final int background_floating_material_dark = 2131099682;
    public static final int background_floating_material_light = 2131099683;
    public static final int background_material_dark = 2131099684;
    public static final int background_material_light = 2131099685;
    /**
     * black follows background_material_light directly at 2131099686, and the next group starts
     * seven higher at 2131099693.
     */
    public static final int black = 2131099686;

    /**
     * Six bright_foreground entries form three dark/light pairs from 2131099693 to 2131099698, and
     * each light value is one above its dark partner.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099693;
    public static final int bright_foreground_disabled_material_light = 2131099694;
    public static final int bright_foreground_inverse_material_dark = 2131099695;
    public static final int bright_foreground_inverse_material_light = 2131099696;
    public static final int bright_foreground_material_dark = 2131099697;
    public static final int bright_foreground_material_light = 2131099698;
    public static final int button_material_dark = 2131099699;
    public static final int button_material_light = 2131099700;
    /**
     * The four cardview entries run consecutively from 2131099701 to 2131099704, but
     * shadow_end_color holds the lower value and shadow_start_color the higher one.
     */
    public static final int cardview_dark_background = 2131099701;
    public static final int cardview_light_background = 2131099702;
    public static final int cardview_shadow_end_color = 2131099703;
    public static final int cardview_shadow_start_color = 2131099704;
    /**
     * These three camel-case names are far apart in value: 2131099706, then 2131099767 (sixty-one
     * higher), then 2131099768.
     */
    public static final int colorAccent = 2131099706;
    public static final int colorPrimary = 2131099767;
    public static final int colorPrimaryDark = 2131099768;
    /**
     * common_gray at 2131099816 is forty-eight above colorPrimaryDark; the design_ entries after
     * it have jumps, for example from 2131099817 to 2131099839 at design_default_color_primary.
     */
    public static final int common_gray = 2131099816;
    public static final int design_bottom_navigation_shadow_color = 2131099817;
    public static final int design_default_color_primary = 2131099839;
    public static final int design_default_color_primary_dark = 2131099840;
    public static final int design_error = 2131099845;
    /**
     * The seven design_fab entries run consecutively from 2131099846 to 2131099852;
     * design_snackbar_background_color then skips one number to 2131099854.
     */
    public static final int design_fab_shadow_end_color = 2131099846;
    public static final int design_fab_shadow_mid_color = 2131099847;
    public static final int design_fab_shadow_start_color = 2131099848;
    public static final int design_fab_stroke_end_inner_color = 2131099849;
    public static final int design_fab_stroke_end_outer_color = 2131099850;
    public static final int design_fab_stroke_top_inner_color = 2131099851;
    public static final int design_fab_stroke_top_outer_color = 2131099852;
    public static final int design_snackbar_background_color = 2131099854;
    /**
     * The dim_foreground pairs run from 2131099857 to 2131099860, and the error_color pair then
     * jumps to 2131099881 and 2131099882.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099857;
    public static final int dim_foreground_disabled_material_light = 2131099858;
    public static final int dim_foreground_material_dark = 2131099859;
    public static final int dim_foreground_material_light = 2131099860;
    public static final int error_color_material_dark = 2131099881;
    public static final int error_color_material_light = 2131099882;

    public static final int foreground_material_dark = 2131099903;
    public static final int foreground_material_light = 2131099904;
    /**
     * Each gender_select normal value is one below its pressed value: boy at 2131099916 and
     * 2131099917, girl at 2131099918 and 2131099919; gray and green follow directly at 2131099920
     * and 2131099921.
     */
    public static final int gender_select_boy_normal = 2131099916;
    public static final int gender_select_boy_pressed = 2131099917;
    public static final int gender_select_girl_normal = 2131099918;
    public static final int gender_select_girl_pressed = 2131099919;
    public static final int gray = 2131099920;
    public static final int green = 2131099921;
    public static final int highlighted_text_material_dark = 2131099922;
    public static final int highlighted_text_material_light = 2131099923;

    /**
     * The six light_ entries run consecutively from 2131099926 to 2131099931, in alphabetical
     * order of their suffixes.
     */
    public static final int light_blue = 2131099926;
    public static final int light_coffee = 2131099927;
    public static final int light_pink = 2131099928;
    public static final int light_red = 2131099929;
    public static final int light_translucent = 2131099930;
    public static final int light_white = 2131099931;
    /**
     * Value order follows the names as text, not as numbers: the blue_grey and deep_teal entries
     * run 800, 900, 950, 200, 500, and the grey series runs 100, 300, 50, 600, 800, 850, 900, so
     * grey_50 comes after grey_300.
     */
    public static final int material_blue_grey_800 = 2131099938;
    public static final int material_blue_grey_900 = 2131099939;
    public static final int material_blue_grey_950 = 2131099940;
    public static final int material_deep_teal_200 = 2131099941;
    public static final int material_deep_teal_500 = 2131099942;
    public static final int material_grey_100 = 2131099943;
    public static final int material_grey_300 = 2131099944;
    public static final int material_grey_50 = 2131099945;
    public static final int material_grey_600 = 2131099946;
    public static final int material_grey_800 = 2131099947;
    public static final int material_grey_850 = 2131099948;
    public static final int material_grey_900 = 2131099949;

    /**
     * The mtrl_ entries rise with single skips, for example from 2131099967 to 2131099969 for the
     * next bottom_nav entry, so neighbouring names are not always one apart.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099967;
    public static final int mtrl_bottom_nav_item_tint = 2131099969;
    public static final int mtrl_btn_bg_color_selector = 2131099971;
    public static final int mtrl_btn_ripple_color = 2131099972;
    public static final int mtrl_btn_stroke_color_selector = 2131099973;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099975;
    public static final int mtrl_btn_text_color_disabled = 2131099976;
    public static final int mtrl_btn_text_color_selector = 2131099977;
    public static final int mtrl_btn_transparent_bg_color = 2131099978;
    public static final int mtrl_chip_background_color = 2131099983;
    public static final int mtrl_chip_close_icon_tint = 2131099984;
    public static final int mtrl_chip_ripple_color = 2131099985;
    public static final int mtrl_chip_text_color = 2131099987;
    public static final int mtrl_fab_ripple_color = 2131099995;
    public static final int mtrl_scrim_color = 2131100007;
    public static final int mtrl_tabs_colored_ripple_color = 2131100008;
    public static final int mtrl_tabs_icon_color_selector = 2131100009;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100010;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100011;
    public static final int mtrl_tabs_ripple_color = 2131100012;
    public static final int mtrl_text_btn_text_color_selector = 2131100013;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100014;
    public static final int mtrl_textinput_disabled_color = 2131100015;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100016;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100018;

    /**
     * The nb_divider entries run consecutively from 2131100019, directly after
     * mtrl_textinput_hovered_box_stroke_color at 2131100018.
     */
    public static final int nb_divider_common = 2131100019;
    public static final int nb_divider_dash = 2131100020;
    public static final int nb_divider_narrow = 2131100021;
    public static final int nb_divider_wide = 2131100022;
    /**
     * The five nb_download entries (error, finish, loading, pause, wait) take 2131100023 to
     * 2131100027 in alphabetical order.
     */
    public static final int nb_download_error = 2131100023;
    public static final int nb_download_finish = 2131100024;
    public static final int nb_download_loading = 2131100025;
    public static final int nb_download_pause = 2131100026;
    public static final int nb_download_wait = 2131100027;
    public static final int nb_popup_text_selected = 2131100028;
    public static final int nb_read_bar_translucent = 2131100029;
    /**
     * nb_read_bg_1 to nb_read_bg_6 run consecutively from 2131100031 to 2131100036, so bg_n equals
     * nb_read_bg_1 + n - 1 for n from 1 to 6; for n = 4 that gives 2131100034.
     */
    public static final int nb_read_bg_1 = 2131100031;
    public static final int nb_read_bg_2 = 2131100032;
    public static final int nb_read_bg_3 = 2131100033;
    public static final int nb_read_bg_4 = 2131100034;
    public static final int nb_read_bg_5 = 2131100035;
    public static final int nb_read_bg_6 = 2131100036;
    /**
     * Declared after bg_6 but holding 2131100030, one below nb_read_bg_1, so declaration order
     * does not follow value order here.
     */
    public static final int nb_read_bg_night = 2131100030;
    /**
     * nb_read_font_1 to nb_read_font_5 continue the run from 2131100037 to 2131100041, right after
     * bg_6.
     */
    public static final int nb_read_font_1 = 2131100037;
    public static final int nb_read_font_2 = 2131100038;
    public static final int nb_read_font_3 = 2131100039;
    public static final int nb_read_font_4 = 2131100040;
    public static final int nb_read_font_5 = 2131100041;
    /**
     * Unlike the background night value, the font night value comes straight after font_5, at
     * 2131100042.
     */
    public static final int nb_read_font_night = 2131100042;
    public static final int nb_read_menu_bg = 2131100043;
    public static final int nb_read_menu_text = 2131100044;
    public static final int nb_scroll_refresh_tip = 2131100045;
    /**
     * The three nb_text_common headings run h1 to h3 as 2131100046 to 2131100048.
     */
    public static final int nb_text_common_h1 = 2131100046;
    public static final int nb_text_common_h2 = 2131100047;
    public static final int nb_text_common_h3 = 2131100048;
    public static final int nb_text_default = 2131100049;
    public static final int nb_text_user_name = 2131100050;
    public static final int nb_theme_background = 2131100051;
    public static final int nb_widget_button_normal = 2131100052;
    public static final int nb_widget_button_selected = 2131100053;
    /**
     * The notification entries continue the nb_ run without a gap, from 2131100054 to 2131100056,
     * and orange follows at 2131100057.
     */
    public static final int notification_action_color_filter = 2131100054;
    public static final int notification_icon_bg_color = 2131100055;
    public static final int notification_material_background_media_default_color = 2131100056;
    public static final int orange = 2131100057;
    /**
     * The primary_ entries restart after a jump to 2131100065 and form four dark/light pairs,
     * ending at 2131100072.
     */
    public static final int primary_dark_material_dark = 2131100065;
    public static final int primary_dark_material_light = 2131100066;
    public static final int primary_material_dark = 2131100067;
    public static final int primary_material_light = 2131100068;
    public static final int primary_text_default_material_dark = 2131100069;
    public static final int primary_text_default_material_light = 2131100070;
    public static final int primary_text_disabled_material_dark = 2131100071;
    public static final int primary_text_disabled_material_light = 2131100072;

    /**
     * red at 2131100074 is followed by a jump of fifteen to the ripple pair at 2131100089 and
     * 2131100090.
     */
    public static final int red = 2131100074;
    public static final int ripple_material_dark = 2131100089;
    public static final int ripple_material_light = 2131100090;
    public static final int secondary_text_default_material_dark = 2131100093;
    public static final int secondary_text_default_material_light = 2131100094;
    public static final int secondary_text_disabled_material_dark = 2131100095;
    public static final int secondary_text_disabled_material_light = 2131100096;
    /**
     * The five selector_ entries run consecutively from 2131100097 to 2131100101.
     */
    public static final int selector_btn_file_add = 2131100097;
    public static final int selector_btn_file_delete = 2131100098;
    public static final int selector_btn_read_setting = 2131100099;
    public static final int selector_cb_file = 2131100100;
    public static final int selector_chapter = 2131100101;
    /**
     * Six switch_thumb entries form three dark/light pairs from 2131100106 to 2131100111, and
     * tag_child follows at 2131100112.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100106;
    public static final int switch_thumb_disabled_material_light = 2131100107;
    public static final int switch_thumb_material_dark = 2131100108;
    public static final int switch_thumb_material_light = 2131100109;
    public static final int switch_thumb_normal_material_dark = 2131100110;
    public static final int switch_thumb_normal_material_light = 2131100111;
    public static final int tag_child = 2131100112;
    public static final int tooltip_background_dark = 2131100133;
    public static final int tooltip_background_light = 2131100134;
    /**
     * translucent, translucent_text and transparent hold 2131100135, 2131100138 and 2131100139, so
     * two numbers are skipped between the first two.
     */
    public static final int translucent = 2131100135;
    public static final int translucent_text = 2131100138;
    public static final int transparent = 2131100139;
    /**
     * The last and highest value, seventeen above transparent.
     */
    public static final int white = 2131100156;
}
