/*
 * Holds integer resource ids as static constants; six are initialised inline and four are assigned
 * in the static block below.
 */
package unnamed;

public abstract class LeanbackResourceIds {

    public static final int lb_browse_header_unselect_alpha;
    public static final int lb_browse_rows_scale;
    public static final int lb_focus_zoom_factor_large = 2131361794;
    public static final int lb_focus_zoom_factor_medium = 2131361795;
    public static final int lb_focus_zoom_factor_small = 2131361796;
    public static final int lb_focus_zoom_factor_xsmall = 2131361797;
    public static final int lb_search_bar_speech_orb_max_level_zoom;
    public static final int lb_search_orb_focused_zoom;
    public static final int lb_view_active_level = 2131361800;
    public static final int lb_view_dimmed_level = 2131361801;

    static {
        // Because these four fields are assigned in a static initializer, they are not
        // compile-time constants, so other classes read their values at run time instead of
        // copying them into their own code.
        lb_browse_header_unselect_alpha = 2131361792;
        lb_browse_rows_scale = 2131361793;
        lb_search_bar_speech_orb_max_level_zoom = 2131361798;
        lb_search_orb_focused_zoom = 2131361799;
    }
}
