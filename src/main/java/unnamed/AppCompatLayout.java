/*
 * Holds int constants under layout-style names in an abstract class with no other members, so the
 * class is only read statically. Some constants get their values in their declarations and the
 * rest get them in the static initializer. The abc_ values run from 2131623936 to 2131623963, one
 * apart in name order, and the four remaining values sit above that range.
 */
package unnamed;

public abstract class AppCompatLayout {
    /**
     * This is a blank final assigned in the static initializer, so it is not a constant
     * expression. Reads happen at runtime after class initialization, and it cannot serve as a
     * switch case label.
     */
    public static final int abc_action_bar_title_item;
    /**
     * This one is initialized with a literal, so it is a compile-time constant that javac copies
     * into reading code; changing it requires recompiling its callers.
     */
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip;
    /**
     * These three run 2131624292 to 2131624294, separate from the abc_ block.
     */
    public static final int select_dialog_item_material = 2131624292;
    public static final int select_dialog_multichoice_material = 2131624293;
    public static final int select_dialog_singlechoice_material = 2131624294;
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Each blank final must be assigned exactly once here or compilation fails. Here
        // 2131623936 directly precedes abc_action_bar_up_container's declared 2131623937.
        abc_action_bar_title_item = 2131623936;
        abc_action_menu_item_layout = 2131623938;
        abc_action_menu_layout = 2131623939;
        abc_action_mode_close_item_material = 2131623941;
        abc_activity_chooser_view = 2131623942;
        abc_activity_chooser_view_list_item = 2131623943;
        abc_cascading_menu_item_layout = 2131623947;
        abc_dialog_title_material = 2131623948;
        abc_expanded_menu_layout = 2131623949;
        abc_list_menu_item_checkbox = 2131623950;
        abc_list_menu_item_icon = 2131623951;
        abc_list_menu_item_layout = 2131623952;
        abc_list_menu_item_radio = 2131623953;
        abc_popup_menu_header_item_layout = 2131623954;
        abc_popup_menu_item_layout = 2131623955;
        abc_screen_simple = 2131623957;
        abc_screen_simple_overlay_action_mode = 2131623958;
        abc_screen_toolbar = 2131623959;
        abc_search_dropdown_item_icons_2line = 2131623960;
        abc_search_view = 2131623961;
        abc_tooltip = 2131623963;
        support_simple_spinner_dropdown_item = 2131624302;
    }
}
