/*
 * Holds a fixed table of named int constants, one per layout name, for other code to use where a
 * layout identifier is needed. Nothing is computed. Each field is a public static final int with a
 * literal value, so the class keeps no state and needs no call order. Values rise with declaration
 * order but are not contiguous.
 */
package unnamed;

/**
 * Being abstract and having no members besides the constants, it is never instantiated, and
 * callers read the fields statically.
 */
public abstract class LayoutIds {
    /**
     * Each field is a compile-time constant, so javac copies its value into every referencing
     * class. A changed value takes effect there only after those classes are recompiled.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    /**
     * Values skip numbers, such as the one between 2131623943 and 2131623945, so one constant
     * cannot be derived from another by arithmetic.
     */
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int dialog_new_folder = 2131624063;
    public static final int directory_chooser = 2131624075;
    public static final int directory_chooser_activity = 2131624076;
    public static final int notification_media_action = 2131624269;
    public static final int notification_media_cancel_action = 2131624270;
    public static final int notification_template_big_media = 2131624271;
    public static final int notification_template_big_media_narrow = 2131624273;
    public static final int notification_template_media = 2131624278;
    public static final int notification_template_part_chronometer = 2131624280;
    public static final int notification_template_part_time = 2131624281;
    public static final int select_dialog_item_material = 2131624292;
    public static final int select_dialog_multichoice_material = 2131624293;
    public static final int select_dialog_singlechoice_material = 2131624294;
    public static final int support_simple_spinner_dropdown_item = 2131624302;
}
