/*
 * Maps names to int constants sorted by character code, with values rising in that same order.
 * Most get their number where declared and are compile-time constants, copied at compile time into
 * each class that reads them. Twenty-seven are declared without a value and receive it in the
 * static block at the end; their numbers slot between their neighbours', so the rising order holds
 * across both kinds, but these 27 are read from this class at run time and cannot serve as switch
 * case labels.
 */
package ucrop.resources;

public final class IdRes {

    /**
     * Lowest value here, 0x7f0a000a; the next 32 fields continue one apart through
     * accessibility_custom_action_9 at 0x7f0a002a.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a000a;

    public static final int accessibility_custom_action_0 = 0x7f0a000b;

    public static final int accessibility_custom_action_1 = 0x7f0a000c;

    /**
     * Suffixes compare as text, not as numbers: _10 to _19 fall between _1 and _2, so _2 gets
     * 0x7f0a0017 rather than the 0x7f0a000d it would get in numeric order.
     */
    public static final int accessibility_custom_action_10 = 0x7f0a000d;

    public static final int accessibility_custom_action_11 = 0x7f0a000e;

    public static final int accessibility_custom_action_12 = 0x7f0a000f;

    public static final int accessibility_custom_action_13 = 0x7f0a0010;

    public static final int accessibility_custom_action_14 = 0x7f0a0011;

    public static final int accessibility_custom_action_15 = 0x7f0a0012;

    public static final int accessibility_custom_action_16 = 0x7f0a0013;

    public static final int accessibility_custom_action_17 = 0x7f0a0014;

    public static final int accessibility_custom_action_18 = 0x7f0a0015;

    public static final int accessibility_custom_action_19 = 0x7f0a0016;

    public static final int accessibility_custom_action_2 = 0x7f0a0017;

    public static final int accessibility_custom_action_20 = 0x7f0a0018;

    public static final int accessibility_custom_action_21 = 0x7f0a0019;

    public static final int accessibility_custom_action_22 = 0x7f0a001a;

    public static final int accessibility_custom_action_23 = 0x7f0a001b;

    public static final int accessibility_custom_action_24 = 0x7f0a001c;

    public static final int accessibility_custom_action_25 = 0x7f0a001d;

    public static final int accessibility_custom_action_26 = 0x7f0a001e;

    public static final int accessibility_custom_action_27 = 0x7f0a001f;

    public static final int accessibility_custom_action_28 = 0x7f0a0020;

    public static final int accessibility_custom_action_29 = 0x7f0a0021;

    /**
     * _3 (0x7f0a0022) sits after _29 and before _30 and _31; the single-digit suffixes _4 to _9
     * then take 0x7f0a0025 to 0x7f0a002a.
     */
    public static final int accessibility_custom_action_3 = 0x7f0a0022;

    public static final int accessibility_custom_action_30 = 0x7f0a0023;

    public static final int accessibility_custom_action_31 = 0x7f0a0024;

    public static final int accessibility_custom_action_4 = 0x7f0a0025;

    public static final int accessibility_custom_action_5 = 0x7f0a0026;

    public static final int accessibility_custom_action_6 = 0x7f0a0027;

    public static final int accessibility_custom_action_7 = 0x7f0a0028;

    public static final int accessibility_custom_action_8 = 0x7f0a0029;

    public static final int accessibility_custom_action_9 = 0x7f0a002a;

    /**
     * The run breaks here: after 0x7f0a002a the next value is 0x7f0a002e.
     */
    public static final int action_bar = 0x7f0a002e;

    public static final int action_bar_activity_content = 0x7f0a002f;

    public static final int action_bar_container = 0x7f0a0030;

    public static final int action_bar_root = 0x7f0a0031;

    public static final int action_bar_spinner = 0x7f0a0032;

    public static final int action_bar_subtitle = 0x7f0a0033;

    public static final int action_bar_title = 0x7f0a0034;

    public static final int action_container = 0x7f0a0035;

    public static final int action_context_bar = 0x7f0a0036;

    /**
     * 0x7f0a0037 is skipped between action_context_bar and action_divider, and further numbers are
     * skipped before action_image and action_text.
     */
    public static final int action_divider = 0x7f0a0038;

    public static final int action_image = 0x7f0a003e;

    public static final int action_menu_divider = 0x7f0a003f;

    public static final int action_menu_presenter = 0x7f0a0040;

    public static final int action_mode_bar = 0x7f0a0041;

    public static final int action_mode_bar_stub = 0x7f0a0042;

    public static final int action_mode_close_button = 0x7f0a0043;

    public static final int action_text = 0x7f0a0046;

    public static final int actions = 0x7f0a0047;

    public static final int activity_chooser_view_content = 0x7f0a0048;

    public static final int add = 0x7f0a0049;

    public static final int alertTitle = 0x7f0a004e;

    public static final int async = 0x7f0a0059;

    public static final int blocking = 0x7f0a0060;

    public static final int buttonPanel = 0x7f0a0084;

    public static final int checkbox = 0x7f0a0093;

    public static final int checked = 0x7f0a0094;

    public static final int chronometer = 0x7f0a0096;

    /**
     * content (0x7f0a00a2) precedes contentPanel (0x7f0a00a3) because a name that is a prefix of
     * another sorts first.
     */
    public static final int content = 0x7f0a00a2;

    public static final int contentPanel = 0x7f0a00a3;

    public static final int controls_shadow = 0x7f0a00a4;

    /**
     * Blank final: the static block sets 0x7f0a00a5, one above controls_shadow, before custom at
     * 0x7f0a00a9.
     */
    public static final int controls_wrapper;

    public static final int custom = 0x7f0a00a9;

    public static final int customPanel = 0x7f0a00aa;

    public static final int decor_content_parent = 0x7f0a00ac;

    public static final int default_activity_button = 0x7f0a00ad;

    public static final int dialog_button = 0x7f0a00b5;

    public static final int edit_query = 0x7f0a00be;

    public static final int expand_activities_button = 0x7f0a00d3;

    public static final int expanded_menu = 0x7f0a00d4;

    public static final int forever = 0x7f0a00dd;

    public static final int ghost_view = 0x7f0a00e0;

    public static final int ghost_view_holder = 0x7f0a00e1;

    public static final int group_divider = 0x7f0a00e4;

    public static final int home = 0x7f0a00ed;

    public static final int icon = 0x7f0a00f0;

    public static final int icon_group = 0x7f0a00f1;

    public static final int image = 0x7f0a00f4;

    /**
     * The five image_view_ fields get 0x7f0a00fc to 0x7f0a0100 in the static block, in declaration
     * order, between image (0x7f0a00f4) and info (0x7f0a010a).
     */
    public static final int image_view_crop;

    public static final int image_view_logo;

    public static final int image_view_state_aspect_ratio;

    public static final int image_view_state_rotate;

    public static final int image_view_state_scale;

    public static final int info = 0x7f0a010a;

    public static final int italic = 0x7f0a010d;

    /**
     * The three layout_ fields are set to 0x7f0a0112, 0x7f0a0113 and 0x7f0a0114 in the static
     * block.
     */
    public static final int layout_aspect_ratio;

    public static final int layout_rotate_wheel;

    public static final int layout_scale_wheel;

    public static final int line1 = 0x7f0a0126;

    public static final int line3 = 0x7f0a0127;

    /**
     * listMode (0x7f0a012a) comes before list_item (0x7f0a012b) because uppercase 'M' has a lower
     * character code than '_'.
     */
    public static final int listMode = 0x7f0a012a;

    public static final int list_item = 0x7f0a012b;

    /**
     * menu_crop and menu_loader take 0x7f0a0144 and 0x7f0a0145 from the static block; message
     * continues inline at 0x7f0a0146.
     */
    public static final int menu_crop;

    public static final int menu_loader;

    public static final int message = 0x7f0a0146;

    public static final int multiply = 0x7f0a014e;

    public static final int none = 0x7f0a0165;

    public static final int normal = 0x7f0a0166;

    public static final int notification_background = 0x7f0a0167;

    public static final int notification_main_column = 0x7f0a0168;

    public static final int notification_main_column_container = 0x7f0a0169;

    public static final int off = 0x7f0a016a;

    public static final int on = 0x7f0a016b;

    public static final int parentPanel = 0x7f0a0171;

    public static final int parent_matrix = 0x7f0a0172;

    public static final int progress_circular = 0x7f0a017e;

    public static final int progress_horizontal = 0x7f0a017f;

    public static final int radio = 0x7f0a0180;

    public static final int right_icon = 0x7f0a0189;

    public static final int right_side = 0x7f0a018a;

    /**
     * Set to 0x7f0a018d in the static block, between right_side (0x7f0a018a) and
     * save_non_transition_alpha (0x7f0a018f).
     */
    public static final int rotate_scroll_wheel;

    public static final int save_non_transition_alpha = 0x7f0a018f;

    public static final int save_overlay_view = 0x7f0a0190;

    /**
     * scale_scroll_wheel gets 0x7f0a0191, landing between save_overlay_view (0x7f0a0190) and
     * screen (0x7f0a0192), since after the leading s, 'a' sorts before 'c' and 'c' before 'r'.
     */
    public static final int scale_scroll_wheel;

    public static final int screen = 0x7f0a0192;

    public static final int scrollIndicatorDown = 0x7f0a0194;

    public static final int scrollIndicatorUp = 0x7f0a0195;

    public static final int scrollView = 0x7f0a0196;

    public static final int search_badge = 0x7f0a0198;

    public static final int search_bar = 0x7f0a0199;

    public static final int search_button = 0x7f0a019a;

    public static final int search_close_btn = 0x7f0a019b;

    public static final int search_edit_frame = 0x7f0a019c;

    public static final int search_go_btn = 0x7f0a019d;

    public static final int search_mag_icon = 0x7f0a019e;

    public static final int search_plate = 0x7f0a019f;

    public static final int search_src_text = 0x7f0a01a0;

    public static final int search_voice_btn = 0x7f0a01a1;

    public static final int select_dialog_listview = 0x7f0a01a2;

    public static final int shortcut = 0x7f0a01a7;

    public static final int spacer = 0x7f0a01b2;

    public static final int split_action_bar = 0x7f0a01b3;

    public static final int src_atop = 0x7f0a01b6;

    public static final int src_in = 0x7f0a01b7;

    public static final int src_over = 0x7f0a01b8;

    /**
     * state_aspect_ratio, state_rotate and state_scale take 0x7f0a01bb to 0x7f0a01bd in the static
     * block.
     */
    public static final int state_aspect_ratio;

    public static final int state_rotate;

    public static final int state_scale;

    public static final int submenuarrow = 0x7f0a01c3;

    public static final int submit_area = 0x7f0a01c4;

    public static final int tabMode = 0x7f0a01c6;

    public static final int tag_accessibility_actions = 0x7f0a01c9;

    public static final int tag_accessibility_clickable_spans = 0x7f0a01ca;

    public static final int tag_accessibility_heading = 0x7f0a01cb;

    public static final int tag_accessibility_pane_title = 0x7f0a01cc;

    public static final int tag_screen_reader_focusable = 0x7f0a01cd;

    public static final int tag_transition_group = 0x7f0a01cf;

    public static final int tag_unhandled_key_event_manager = 0x7f0a01d0;

    public static final int tag_unhandled_key_listeners = 0x7f0a01d1;

    public static final int text = 0x7f0a01d2;

    public static final int text2 = 0x7f0a01d3;

    /**
     * text2 (0x7f0a01d3) sorts before textSpacerNoButtons (0x7f0a01d4) because the digit '2' has a
     * lower code than 'S', and both precede the text_view_ fields because 'S' is below '_'.
     */
    public static final int textSpacerNoButtons = 0x7f0a01d4;

    public static final int textSpacerNoTitle = 0x7f0a01d5;

    /**
     * text_view_crop, text_view_rotate and text_view_scale are set to 0x7f0a01d9, 0x7f0a01da and
     * 0x7f0a01db in the static block.
     */
    public static final int text_view_crop;

    public static final int text_view_rotate;

    public static final int text_view_scale;

    public static final int time = 0x7f0a01e0;

    /**
     * title, titleDividerNoCustom and title_template follow the same rule: the bare prefix first,
     * then the uppercase continuation, then the underscore one, giving 0x7f0a01e1 to 0x7f0a01e3.
     */
    public static final int title = 0x7f0a01e1;

    public static final int titleDividerNoCustom = 0x7f0a01e2;

    public static final int title_template = 0x7f0a01e3;

    /**
     * toolbar and toolbar_title get 0x7f0a01e4 and 0x7f0a01e5 in the static block, ahead of
     * topPanel at 0x7f0a01e7.
     */
    public static final int toolbar;

    public static final int toolbar_title;

    public static final int topPanel = 0x7f0a01e7;

    public static final int transition_current_scene = 0x7f0a01ec;

    public static final int transition_layout_save = 0x7f0a01ed;

    public static final int transition_position = 0x7f0a01ee;

    public static final int transition_scene_layoutid_cache = 0x7f0a01ef;

    public static final int transition_transform = 0x7f0a01f0;

    /**
     * ucrop, ucrop_frame and ucrop_photobox take 0x7f0a020a to 0x7f0a020c in the static block, and
     * unchecked follows inline at 0x7f0a020d.
     */
    public static final int ucrop;

    public static final int ucrop_frame;

    public static final int ucrop_photobox;

    public static final int unchecked = 0x7f0a020d;

    public static final int uniform = 0x7f0a020e;

    public static final int up = 0x7f0a0210;

    /**
     * Set to 0x7f0a0215 in the static block, between up (0x7f0a0210) and wrap_content
     * (0x7f0a021f).
     */
    public static final int view_overlay;

    /**
     * wrap_content precedes wrapper_controls because '_' sorts before 'p' after the shared prefix
     * wrap.
     */
    public static final int wrap_content = 0x7f0a021f;

    public static final int wrapper_controls = 0x7f0a0220;

    /**
     * wrapper_reset_rotate (0x7f0a0221) and wrapper_rotate_by_angle (0x7f0a0222) come from the
     * static block and fill the step between wrapper_controls and wrapper_states.
     */
    public static final int wrapper_reset_rotate;

    public static final int wrapper_rotate_by_angle;

    public static final int wrapper_states = 0x7f0a0223;

    static {
        // Runs once, when IdRes is first initialized. Java requires each of the 27 fields declared
        // without a value to be assigned here exactly once, so adding or removing such a field
        // means editing this block too, or the class fails to compile. Reading any of these 27
        // from another class triggers that initialization if it has not yet happened, which
        // reading an inline constant does not do.
        controls_wrapper = 0x7f0a00a5;
        image_view_crop = 0x7f0a00fc;
        image_view_logo = 0x7f0a00fd;
        image_view_state_aspect_ratio = 0x7f0a00fe;
        image_view_state_rotate = 0x7f0a00ff;
        image_view_state_scale = 0x7f0a0100;
        layout_aspect_ratio = 0x7f0a0112;
        layout_rotate_wheel = 0x7f0a0113;
        layout_scale_wheel = 0x7f0a0114;
        menu_crop = 0x7f0a0144;
        menu_loader = 0x7f0a0145;
        rotate_scroll_wheel = 0x7f0a018d;
        scale_scroll_wheel = 0x7f0a0191;
        state_aspect_ratio = 0x7f0a01bb;
        state_rotate = 0x7f0a01bc;
        state_scale = 0x7f0a01bd;
        text_view_crop = 0x7f0a01d9;
        text_view_rotate = 0x7f0a01da;
        text_view_scale = 0x7f0a01db;
        toolbar = 0x7f0a01e4;
        toolbar_title = 0x7f0a01e5;
        ucrop = 0x7f0a020a;
        ucrop_frame = 0x7f0a020b;
        ucrop_photobox = 0x7f0a020c;
        view_overlay = 0x7f0a0215;
        wrapper_reset_rotate = 0x7f0a0221;
        // Last assignment, and the highest of the static-block values.
        wrapper_rotate_by_angle = 0x7f0a0222;
    }
}
