/*
 * Holds named int identifiers for colors as constants on an abstract class, so they are reached
 * statically and no instance is ever made. Most fields get their value inline, but a handful are
 * assigned in the static block at the end. Java treats only the inline ones as compile-time
 * constants, so only those can be inlined into code that reads them or used as switch case labels.
 */
package unnamed;

/**
 * Abstract, with no constructor of its own and no instance members, so it serves only as a
 * namespace for the static fields below.
 */
public abstract class ColorResources {
    /**
     * Values rise in step with the order of declaration, with gaps where no field exists; for
     * example, nothing lies between 2131099809 and 2131099811.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099801;

    public static final int abc_background_cache_hint_selector_material_light = 2131099802;

    public static final int abc_btn_colored_borderless_text_material = 2131099803;

    public static final int abc_btn_colored_text_material = 2131099804;

    public static final int abc_color_highlight_material = 2131099805;

    /**
     * No inline value: this blank final is assigned 2131099806 in the static block, which must
     * give it exactly one value before the class finishes initialising.
     */
    public static final int abc_decor_view_status_guard;

    /**
     * Assigned 2131099807 in the static block, the value right after abc_decor_view_status_guard.
     */
    public static final int abc_decor_view_status_guard_light;

    public static final int abc_hint_foreground_material_dark = 2131099808;

    public static final int abc_hint_foreground_material_light = 2131099809;

    public static final int abc_primary_text_disable_only_material_dark = 2131099811;

    public static final int abc_primary_text_disable_only_material_light = 2131099812;

    public static final int abc_primary_text_material_dark = 2131099813;

    public static final int abc_primary_text_material_light = 2131099814;

    public static final int abc_search_url_text = 2131099815;

    public static final int abc_search_url_text_normal = 2131099816;

    public static final int abc_search_url_text_pressed = 2131099817;

    public static final int abc_search_url_text_selected = 2131099818;

    public static final int abc_secondary_text_material_dark = 2131099819;

    public static final int abc_secondary_text_material_light = 2131099820;

    /**
     * The six abc_tint fields from here on are blank finals assigned 2131099821 through 2131099826
     * in the static block, one apart in declaration order.
     */
    public static final int abc_tint_btn_checkable;

    public static final int abc_tint_default;

    public static final int abc_tint_edittext;

    public static final int abc_tint_seek_thumb;

    public static final int abc_tint_spinner;

    public static final int abc_tint_switch_track;

    /**
     * Dark and light variants sit in adjacent pairs, with dark one below light, as with 2131099828
     * and 2131099829 here.
     */
    public static final int accent_material_dark = 2131099828;

    public static final int accent_material_light = 2131099829;

    public static final int background_floating_material_dark = 2131099837;

    public static final int background_floating_material_light = 2131099838;

    public static final int background_material_dark = 2131099839;

    public static final int background_material_light = 2131099840;

    public static final int bright_foreground_disabled_material_dark = 2131099863;

    public static final int bright_foreground_disabled_material_light = 2131099864;

    public static final int bright_foreground_inverse_material_dark = 2131099865;

    public static final int bright_foreground_inverse_material_light = 2131099866;

    public static final int bright_foreground_material_dark = 2131099867;

    public static final int bright_foreground_material_light = 2131099868;

    public static final int button_material_dark = 2131099885;

    public static final int button_material_light = 2131099886;

    public static final int dim_foreground_disabled_material_dark = 2131100036;

    public static final int dim_foreground_disabled_material_light = 2131100037;

    public static final int dim_foreground_material_dark = 2131100038;

    public static final int dim_foreground_material_light = 2131100039;

    public static final int error_color_material_dark = 2131100051;

    public static final int error_color_material_light = 2131100052;

    public static final int foreground_material_dark = 2131100061;

    public static final int foreground_material_light = 2131100062;

    public static final int highlighted_text_material_dark = 2131100072;

    public static final int highlighted_text_material_light = 2131100073;

    /**
     * The material_ palette entries are not split into dark and light pairs; the grey group takes
     * consecutive values 2131100616 to 2131100622 in declaration order, which puts grey_50 after
     * grey_300.
     */
    public static final int material_blue_grey_800 = 2131100544;

    public static final int material_blue_grey_900 = 2131100545;

    public static final int material_blue_grey_950 = 2131100546;

    public static final int material_deep_teal_200 = 2131100548;

    public static final int material_deep_teal_500 = 2131100549;

    public static final int material_grey_100 = 2131100616;

    public static final int material_grey_300 = 2131100617;

    public static final int material_grey_50 = 2131100618;

    public static final int material_grey_600 = 2131100619;

    public static final int material_grey_800 = 2131100620;

    public static final int material_grey_850 = 2131100621;

    public static final int material_grey_900 = 2131100622;

    public static final int primary_dark_material_dark = 2131100822;

    public static final int primary_dark_material_light = 2131100823;

    public static final int primary_material_dark = 2131100824;

    public static final int primary_material_light = 2131100825;

    public static final int primary_text_default_material_dark = 2131100826;

    public static final int primary_text_default_material_light = 2131100827;

    public static final int primary_text_disabled_material_dark = 2131100828;

    public static final int primary_text_disabled_material_light = 2131100829;

    public static final int ripple_material_dark = 2131100838;

    public static final int ripple_material_light = 2131100839;

    public static final int secondary_text_default_material_dark = 2131100843;

    public static final int secondary_text_default_material_light = 2131100844;

    public static final int secondary_text_disabled_material_dark = 2131100845;

    public static final int secondary_text_disabled_material_light = 2131100846;

    public static final int switch_thumb_disabled_material_dark = 2131100900;

    public static final int switch_thumb_disabled_material_light = 2131100901;

    public static final int switch_thumb_material_dark = 2131100902;

    public static final int switch_thumb_material_light = 2131100903;

    public static final int switch_thumb_normal_material_dark = 2131100904;

    public static final int switch_thumb_normal_material_light = 2131100905;

    /**
     * Last inline field, holding the highest value in the class, 2131100926.
     */
    public static final int tooltip_background_dark = 2131100925;

    public static final int tooltip_background_light = 2131100926;

    static {
        // Runs once when the class is initialised, on first access to a field that is not a
        // compile-time constant; reading an inline field alone need not trigger it.
        abc_decor_view_status_guard = 2131099806;
        abc_decor_view_status_guard_light = 2131099807;
        // The order of assignment here does not matter, since each field receives its own literal
        // and none reads another.
        abc_tint_btn_checkable = 2131099821;
        abc_tint_default = 2131099822;
        abc_tint_edittext = 2131099823;
        abc_tint_seek_thumb = 2131099824;
        abc_tint_spinner = 2131099825;
        abc_tint_switch_track = 2131099826;
    }
}
