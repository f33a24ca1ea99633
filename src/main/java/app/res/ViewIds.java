/*
 * Lists integer IDs for views, one named constant per ID, for code elsewhere to pass to view
 * lookups. Values rise strictly in declaration order, so every one is distinct, and the
 * declarations are sorted by character code of the name, with uppercase names before lowercase
 * ones. Most constants have their value in the declaration; eleven are blank finals whose values
 * are set in the static block at the end, still at the place their name sorts to.
 */
package app.res;

/**
 * Constants with an initializer here are compile-time constants, so code using them gets the
 * number copied in at compile time and does not load this class.
 */
public final class ViewIds {
    /**
     * The five uppercase names come first because uppercase letters sort before lowercase ones:
     * Translate is 0x7f07000a and the first lowercase name takes 0x7f07000b.
     */
    public static final int FixedBehind=0x7f070003;
    public static final int FixedFront=0x7f070004;
    public static final int MatchLayout=0x7f070006;
    public static final int Scale=0x7f070009;
    public static final int Translate=0x7f07000a;
    public static final int accessibility_action_clickable_span=0x7f07000b;
    /**
     * The numbered actions run 0x7f07000c to 0x7f07002b, thirty-two values for suffixes 0 to 31,
     * with no gaps.
     */
    public static final int accessibility_custom_action_0=0x7f07000c;
    public static final int accessibility_custom_action_1=0x7f07000d;
    /**
     * Suffixes sort as text, not as numbers, so _1 is 0x7f07000d and _10 follows it at 0x7f07000e.
     */
    public static final int accessibility_custom_action_10=0x7f07000e;
    public static final int accessibility_custom_action_11=0x7f07000f;
    public static final int accessibility_custom_action_12=0x7f070010;
    public static final int accessibility_custom_action_13=0x7f070011;
    public static final int accessibility_custom_action_14=0x7f070012;
    public static final int accessibility_custom_action_15=0x7f070013;
    public static final int accessibility_custom_action_16=0x7f070014;
    public static final int accessibility_custom_action_17=0x7f070015;
    public static final int accessibility_custom_action_18=0x7f070016;
    public static final int accessibility_custom_action_19=0x7f070017;
    /**
     * Suffix 2 only comes after 10 through 19: _19 is 0x7f070017 and _2 is 0x7f070018, just as _29
     * at 0x7f070022 precedes _3 at 0x7f070023.
     */
    public static final int accessibility_custom_action_2=0x7f070018;
    public static final int accessibility_custom_action_20=0x7f070019;
    public static final int accessibility_custom_action_21=0x7f07001a;
    public static final int accessibility_custom_action_22=0x7f07001b;
    public static final int accessibility_custom_action_23=0x7f07001c;
    public static final int accessibility_custom_action_24=0x7f07001d;
    public static final int accessibility_custom_action_25=0x7f07001e;
    public static final int accessibility_custom_action_26=0x7f07001f;
    public static final int accessibility_custom_action_27=0x7f070020;
    public static final int accessibility_custom_action_28=0x7f070021;
    public static final int accessibility_custom_action_29=0x7f070022;
    public static final int accessibility_custom_action_3=0x7f070023;
    public static final int accessibility_custom_action_30=0x7f070024;
    public static final int accessibility_custom_action_31=0x7f070025;
    public static final int accessibility_custom_action_4=0x7f070026;
    public static final int accessibility_custom_action_5=0x7f070027;
    public static final int accessibility_custom_action_6=0x7f070028;
    public static final int accessibility_custom_action_7=0x7f070029;
    public static final int accessibility_custom_action_8=0x7f07002a;
    public static final int accessibility_custom_action_9=0x7f07002b;
    public static final int action_bar=0x7f07002c;
    public static final int action_bar_activity_content=0x7f07002d;
    public static final int action_bar_container=0x7f07002e;
    public static final int action_bar_root=0x7f07002f;
    public static final int action_bar_spinner=0x7f070030;
    public static final int action_bar_subtitle=0x7f070031;
    public static final int action_bar_title=0x7f070032;
    public static final int action_container=0x7f070033;
    public static final int action_context_bar=0x7f070034;
    public static final int action_divider=0x7f070035;
    public static final int action_image=0x7f070036;
    public static final int action_menu_divider=0x7f070037;
    public static final int action_menu_presenter=0x7f070038;
    public static final int action_mode_bar=0x7f070039;
    public static final int action_mode_bar_stub=0x7f07003a;
    public static final int action_mode_close_button=0x7f07003b;
    public static final int action_text=0x7f07003c;
    public static final int actions=0x7f07003d;
    public static final int activity_chooser_view_content=0x7f07003e;
    public static final int add=0x7f07003f;
    /**
     * Values are not all consecutive: alertTitle is 0x7f070040 and async is 0x7f070043, so
     * 0x7f070041 and 0x7f070042 belong to no name here.
     */
    public static final int alertTitle=0x7f070040;
    public static final int async=0x7f070043;
    public static final int blocking=0x7f070046;
    public static final int bottom=0x7f070047;
    public static final int buttonPanel=0x7f070048;
    /**
     * A blank final without an initializer, so it is not a constant expression: it cannot serve as
     * a switch case label, and reading it loads this class and takes the value set in the static
     * block, 0x7f070049, between buttonPanel 0x7f070048 and checkbox 0x7f07004f.
     */
    public static final int bwv_webinfo;
    /**
     * Set in the static block to 0x7f07004a, next after bwv_webinfo.
     */
    public static final int cancel_btn;
    public static final int checkbox=0x7f07004f;
    public static final int checked=0x7f070050;
    public static final int chronometer=0x7f070051;
    public static final int confirm_btn;
    /**
     * Its static-block value 0x7f070056 sits between confirm_btn 0x7f070055 and contentPanel
     * 0x7f070057, keeping the order.
     */
    public static final int content;
    public static final int contentPanel=0x7f070057;
    public static final int custom=0x7f070058;
    public static final int customPanel=0x7f070059;
    public static final int decor_content_parent=0x7f07005a;
    public static final int default_activity_button=0x7f07005b;
    public static final int dialog_button=0x7f07005c;
    public static final int edit_query=0x7f070060;
    public static final int end=0x7f070061;
    public static final int expand_activities_button=0x7f070062;
    public static final int expanded_menu=0x7f070063;
    public static final int forever=0x7f07006a;
    public static final int glide_custom_view_target_tag=0x7f07006f;
    public static final int gone=0x7f070070;
    public static final int group_divider=0x7f070071;
    public static final int home=0x7f070073;
    public static final int icon=0x7f070075;
    public static final int icon_group=0x7f070076;
    public static final int image=0x7f070078;
    public static final int info=0x7f070079;
    public static final int invisible=0x7f07007a;
    public static final int italic=0x7f07007b;
    public static final int item_touch_helper_previous_elevation=0x7f07007c;
    public static final int iv=0x7f07007d;
    /**
     * The largest gap in this stretch: iv is 0x7f07007d and layout jumps to 0x7f07008f.
     */
    public static final int layout=0x7f07008f;
    public static final int layout_bottom_float=0x7f070090;
    public static final int layout_empty=0x7f070092;
    public static final int layout_load_error=0x7f070093;
    public static final int layout_loading=0x7f070094;
    public static final int layout_network_error=0x7f070095;
    public static final int layout_network_error_widget=0x7f070096;
    public static final int layout_not_found=0x7f070097;
    public static final int left=0x7f070099;
    public static final int line1=0x7f07009a;
    public static final int line3=0x7f07009b;
    /**
     * listMode sorts before list_item because uppercase M has a lower character code than the
     * underscore.
     */
    public static final int listMode=0x7f07009d;
    public static final int list_item=0x7f07009e;
    /**
     * Set later to 0x7f0700aa, between list_item 0x7f07009e and multiply 0x7f0700ac.
     */
    public static final int message;
    public static final int multiply=0x7f0700ac;
    public static final int my_awesome_toolbar=0x7f0700ad;
    public static final int none=0x7f0700af;
    public static final int normal=0x7f0700b0;
    public static final int notification_background=0x7f0700b1;
    public static final int notification_main_column=0x7f0700b2;
    public static final int notification_main_column_container=0x7f0700b3;
    public static final int off=0x7f0700b4;
    public static final int on=0x7f0700b5;
    public static final int packed=0x7f0700b6;
    public static final int parent=0x7f0700b7;
    public static final int parentPanel=0x7f0700b8;
    /**
     * Its static-block value 0x7f0700b9 fills the slot between parentPanel 0x7f0700b8 and percent
     * 0x7f0700ba.
     */
    public static final int pb_Progress;
    public static final int percent=0x7f0700ba;
    public static final int progressBar=0x7f0700bb;
    public static final int progress_circular=0x7f0700bc;
    public static final int progress_horizontal=0x7f0700bd;
    public static final int radio=0x7f0700be;
    /**
     * radio is 0x7f0700be and right is 0x7f0700c6, leaving seven values with no name here.
     */
    public static final int right=0x7f0700c6;
    public static final int right_icon=0x7f0700c7;
    public static final int right_side=0x7f0700c8;
    public static final int screen=0x7f0700ca;
    public static final int scrollIndicatorDown=0x7f0700cb;
    public static final int scrollIndicatorUp=0x7f0700cc;
    public static final int scrollView=0x7f0700cd;
    public static final int search_badge=0x7f0700ce;
    public static final int search_bar=0x7f0700cf;
    public static final int search_button=0x7f0700d0;
    public static final int search_close_btn=0x7f0700d1;
    public static final int search_edit_frame=0x7f0700d2;
    public static final int search_go_btn=0x7f0700d3;
    public static final int search_mag_icon=0x7f0700d4;
    public static final int search_plate=0x7f0700d5;
    public static final int search_src_text=0x7f0700d6;
    public static final int search_voice_btn=0x7f0700d7;
    public static final int select_dialog_listview=0x7f0700d8;
    public static final int shortcut=0x7f0700d9;
    public static final int spacer=0x7f0700dd;
    public static final int split_action_bar=0x7f0700de;
    public static final int spread=0x7f0700df;
    public static final int spread_inside=0x7f0700e0;
    public static final int src_atop=0x7f0700e1;
    public static final int src_in=0x7f0700e2;
    public static final int src_over=0x7f0700e3;
    public static final int srl_classics_arrow=0x7f0700e4;
    public static final int srl_classics_center=0x7f0700e5;
    public static final int srl_classics_progress=0x7f0700e6;
    public static final int srl_classics_title=0x7f0700e7;
    public static final int srl_classics_update=0x7f0700e8;
    public static final int start=0x7f0700ea;
    public static final int submenuarrow=0x7f0700eb;
    public static final int submit_area=0x7f0700ec;
    public static final int tabMode=0x7f0700ed;
    public static final int tag_accessibility_actions=0x7f0700ee;
    public static final int tag_accessibility_clickable_spans=0x7f0700ef;
    public static final int tag_accessibility_heading=0x7f0700f0;
    public static final int tag_accessibility_pane_title=0x7f0700f1;
    public static final int tag_screen_reader_focusable=0x7f0700f2;
    public static final int tag_transition_group=0x7f0700f3;
    public static final int tag_unhandled_key_event_manager=0x7f0700f4;
    public static final int tag_unhandled_key_listeners=0x7f0700f5;
    public static final int text=0x7f0700f6;
    public static final int text2=0x7f0700f7;
    public static final int textSpacerNoButtons=0x7f0700f8;
    public static final int textSpacerNoTitle=0x7f0700f9;
    public static final int time=0x7f0700fc;
    /**
     * Set later to 0x7f0700fd, between time 0x7f0700fc and titleDividerNoCustom 0x7f0700fe;
     * titleDividerNoCustom sorts before title_template because D sorts before the underscore.
     */
    public static final int title;
    public static final int titleDividerNoCustom=0x7f0700fe;
    public static final int title_template=0x7f0700ff;
    public static final int top=0x7f070100;
    public static final int topPanel=0x7f070101;
    public static final int tv=0x7f070102;
    /**
     * These three toolbar IDs get consecutive values 0x7f070119 to 0x7f07011b, directly before
     * unchecked at 0x7f07011c.
     */
    public static final int tv_toolbar_left;
    public static final int tv_toolbar_right;
    public static final int tv_toolbar_title;
    public static final int unchecked=0x7f07011c;
    public static final int uniform=0x7f07011d;
    public static final int up=0x7f07011e;
    /**
     * Set later to 0x7f070120, the slot just before view_stub_bottom_float at 0x7f070121.
     */
    public static final int view_line;
    public static final int view_stub_bottom_float=0x7f070121;
    public static final int view_stub_empty=0x7f070122;
    public static final int view_stub_hint=0x7f070123;
    public static final int view_stub_load_error=0x7f070124;
    public static final int view_stub_loading=0x7f070125;
    public static final int view_stub_network_error=0x7f070126;
    public static final int view_stub_network_error_widget=0x7f070127;
    public static final int view_stub_not_found=0x7f070128;
    /**
     * The last two IDs, wrap and wrap_content, are 0x7f07012c and 0x7f07012d, the highest values
     * in the class.
     */
    public static final int wrap=0x7f07012c;
    public static final int wrap_content=0x7f07012d;

    static {
        // Runs once when the class is first initialized; the first read of any of these eleven
        // fields triggers it, while the fields with initializers above never do.
        bwv_webinfo=0x7f070049;
        cancel_btn=0x7f07004a;
        confirm_btn=0x7f070055;
        content=0x7f070056;
        message=0x7f0700aa;
        pb_Progress=0x7f0700b9;
        title=0x7f0700fd;
        tv_toolbar_left=0x7f070119;
        tv_toolbar_right=0x7f07011a;
        tv_toolbar_title=0x7f07011b;
        view_line=0x7f070120;
    }
}
