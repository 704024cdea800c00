/*
 * Holds a table of named int constants, one per drawable name. Most are assigned at declaration,
 * but six are left blank and assigned in the static block below. Once that block runs, the full
 * set forms an unbroken run of consecutive integers, each name one above the one before.
 */
package unnamed;

public abstract class LeanbackDrawables {

    /**
     * Declared values step by one; the gaps in the run belong to the six blank fields.
     */
    public static final int lb_action_bg = 2131231683;

    public static final int lb_action_bg_focused = 2131231684;

    public static final int lb_background = 2131231685;

    public static final int lb_card_foreground = 2131231686;

    public static final int lb_card_shadow_focused = 2131231687;

    public static final int lb_card_shadow_normal = 2131231688;

    public static final int lb_control_button_primary = 2131231689;

    public static final int lb_control_button_secondary = 2131231690;

    public static final int lb_headers_right_fading = 2131231691;

    public static final int lb_ic_actions_right_arrow = 2131231692;

    public static final int lb_ic_cc = 2131231693;

    public static final int lb_ic_fast_forward = 2131231694;

    public static final int lb_ic_fast_rewind = 2131231695;

    public static final int lb_ic_guidedactions_item_chevron = 2131231696;

    public static final int lb_ic_hq = 2131231697;

    /**
     * Blank final, so not a compile-time constant. It can't serve as a switch case label, and
     * other classes read it at run time instead of inlining it.
     */
    public static final int lb_ic_in_app_search;

    public static final int lb_ic_loop = 2131231699;

    public static final int lb_ic_loop_one = 2131231700;

    public static final int lb_ic_more = 2131231701;

    /**
     * Also assigned in the static block; its value sits between lb_ic_more and lb_ic_pause.
     */
    public static final int lb_ic_nav_arrow;

    public static final int lb_ic_pause = 2131231703;

    public static final int lb_ic_pip = 2131231704;

    public static final int lb_ic_play = 2131231705;

    public static final int lb_ic_play_fit = 2131231706;

    public static final int lb_ic_playback_loop = 2131231707;

    public static final int lb_ic_replay = 2131231708;

    public static final int lb_ic_sad_cloud = 2131231709;

    /**
     * This field and the next take the two values between lb_ic_sad_cloud and lb_ic_shuffle.
     */
    public static final int lb_ic_search_mic;

    public static final int lb_ic_search_mic_out;

    public static final int lb_ic_shuffle = 2131231712;

    public static final int lb_ic_skip_next = 2131231713;

    public static final int lb_ic_skip_previous = 2131231714;

    public static final int lb_ic_stop = 2131231715;

    public static final int lb_ic_thumb_down = 2131231716;

    public static final int lb_ic_thumb_down_outline = 2131231717;

    public static final int lb_ic_thumb_up = 2131231718;

    public static final int lb_ic_thumb_up_outline = 2131231719;

    public static final int lb_in_app_search_bg = 2131231720;

    public static final int lb_in_app_search_shadow_focused = 2131231721;

    public static final int lb_in_app_search_shadow_normal = 2131231722;

    public static final int lb_onboarding_start_button_background = 2131231723;

    public static final int lb_playback_now_playing_bar = 2131231724;

    public static final int lb_playback_progress_bar = 2131231725;

    public static final int lb_search_orb = 2131231726;

    public static final int lb_selectable_item_rounded_rect = 2131231727;

    public static final int lb_speech_orb = 2131231728;

    /**
     * Like lb_text_dot_two, filled in by the static block, between its small variant and the one
     * before it.
     */
    public static final int lb_text_dot_one;

    public static final int lb_text_dot_one_small = 2131231730;

    public static final int lb_text_dot_two;

    public static final int lb_text_dot_two_small = 2131231732;

    static {
        // Runs once when the class initializes. Each blank final must be assigned here exactly
        // once, or the class won't compile.
        lb_ic_in_app_search = 2131231698;
        lb_ic_nav_arrow = 2131231702;
        lb_ic_search_mic = 2131231710;
        lb_ic_search_mic_out = 2131231711;
        lb_text_dot_one = 2131231729;
        lb_text_dot_two = 2131231731;
    }

}
