/*
 * Holds int constants with lb_ and picker names, declared in alphabetical name order with values
 * rising in the same order. Most are compile-time constants, which Java copies into each class
 * that reads them when that class compiles. The others are blank finals assigned in the static
 * block, so readers fetch them from this class at run time once it initializes. The class is
 * abstract, has no methods and only serves values for reading.
 */
package unnamed;

public abstract class LeanbackDimens {
    /**
     * Values from 2131165647 upward rise by one per declaration until a break further down, so
     * declaration order here matches value order.
     */
    public static final int lb_action_1_line_height = 2131165647;
    public static final int lb_action_2_lines_height = 2131165648;
    public static final int lb_action_button_corner_radius = 2131165649;
    public static final int lb_action_icon_margin = 2131165650;
    public static final int lb_action_padding_horizontal = 2131165651;
    public static final int lb_action_text_size = 2131165652;
    public static final int lb_action_with_icon_padding_end = 2131165653;
    public static final int lb_action_with_icon_padding_start = 2131165654;
    /**
     * The lb_basic_card group picks up at 2131165655, one past the last action entry, and ends at
     * 2131165666.
     */
    public static final int lb_basic_card_content_text_size = 2131165655;
    public static final int lb_basic_card_info_badge_margin = 2131165656;
    public static final int lb_basic_card_info_badge_size = 2131165657;
    public static final int lb_basic_card_info_height = 2131165658;
    public static final int lb_basic_card_info_height_no_content = 2131165659;
    public static final int lb_basic_card_info_padding_bottom = 2131165660;
    public static final int lb_basic_card_info_padding_horizontal = 2131165661;
    public static final int lb_basic_card_info_padding_top = 2131165662;
    public static final int lb_basic_card_info_text_margin = 2131165663;
    public static final int lb_basic_card_main_height = 2131165664;
    public static final int lb_basic_card_main_width = 2131165665;
    public static final int lb_basic_card_title_text_size = 2131165666;
    /**
     * The lb_browse group runs from 2131165667 to 2131165696, mixing values set where declared
     * with blank finals filled in by the static block.
     */
    public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 2131165667;
    public static final int lb_browse_expanded_selected_row_top_padding = 2131165668;
    public static final int lb_browse_header_description_text_size = 2131165669;
    public static final int lb_browse_header_fading_length = 2131165670;
    public static final int lb_browse_header_height = 2131165671;
    public static final int lb_browse_header_padding_end = 2131165672;
    /**
     * This field and the next are blank finals: the static block gives them 2131165673 and
     * 2131165674, the two values between their neighbours 2131165672 and 2131165675. Because they
     * are not constant expressions they cannot be used as switch case labels.
     */
    public static final int lb_browse_header_select_duration;
    public static final int lb_browse_header_select_scale;
    public static final int lb_browse_header_text_size = 2131165675;
    public static final int lb_browse_headers_vertical_spacing = 2131165676;
    public static final int lb_browse_headers_width = 2131165677;
    public static final int lb_browse_headers_z = 2131165678;
    public static final int lb_browse_item_horizontal_spacing = 2131165679;
    public static final int lb_browse_item_vertical_spacing = 2131165680;
    public static final int lb_browse_padding_bottom = 2131165681;
    public static final int lb_browse_padding_end = 2131165682;
    public static final int lb_browse_padding_start = 2131165683;
    public static final int lb_browse_padding_top = 2131165684;
    public static final int lb_browse_row_hovercard_description_font_size = 2131165685;
    public static final int lb_browse_row_hovercard_max_width = 2131165686;
    public static final int lb_browse_row_hovercard_title_font_size = 2131165687;
    public static final int lb_browse_rows_fading_edge = 2131165688;
    /**
     * Blank finals again; the static block assigns 2131165689 and 2131165690, filling the space
     * between 2131165688 and 2131165691, and each read goes through this class at run time.
     */
    public static final int lb_browse_rows_margin_start;
    public static final int lb_browse_rows_margin_top;
    public static final int lb_browse_section_header_text_size = 2131165691;
    public static final int lb_browse_selected_row_top_padding = 2131165692;
    public static final int lb_browse_title_height = 2131165693;
    public static final int lb_browse_title_icon_height = 2131165694;
    public static final int lb_browse_title_icon_max_width = 2131165695;
    public static final int lb_browse_title_text_size = 2131165696;
    /**
     * The lb_control entries, 2131165697 to 2131165703, are all compile-time constants, so a
     * changed value needs every reading class recompiled to take effect.
     */
    public static final int lb_control_button_diameter = 2131165697;
    public static final int lb_control_button_height = 2131165698;
    public static final int lb_control_button_secondary_diameter = 2131165699;
    public static final int lb_control_button_secondary_height = 2131165700;
    public static final int lb_control_button_text_size = 2131165701;
    public static final int lb_control_icon_height = 2131165702;
    public static final int lb_control_icon_width = 2131165703;
    /**
     * The lb_details group spans 2131165704 to 2131165746, following the same alphabetical order,
     * with the overview entries first, then rows, then v2.
     */
    public static final int lb_details_cover_drawable_parallax_movement = 2131165704;
    public static final int lb_details_description_body_line_spacing = 2131165705;
    public static final int lb_details_description_body_text_size = 2131165706;
    public static final int lb_details_description_subtitle_text_size = 2131165707;
    public static final int lb_details_description_title_baseline = 2131165708;
    public static final int lb_details_description_title_line_spacing = 2131165709;
    public static final int lb_details_description_title_padding_adjust_bottom = 2131165710;
    public static final int lb_details_description_title_padding_adjust_top = 2131165711;
    public static final int lb_details_description_title_resized_text_size = 2131165712;
    public static final int lb_details_description_title_text_size = 2131165713;
    public static final int lb_details_description_under_subtitle_baseline_margin = 2131165714;
    public static final int lb_details_description_under_title_baseline_margin = 2131165715;
    public static final int lb_details_overview_action_items_spacing = 2131165716;
    public static final int lb_details_overview_action_select_duration = 2131165717;
    public static final int lb_details_overview_actions_fade_size = 2131165718;
    public static final int lb_details_overview_actions_height = 2131165719;
    public static final int lb_details_overview_actions_padding_end = 2131165720;
    public static final int lb_details_overview_actions_padding_start = 2131165721;
    public static final int lb_details_overview_description_margin_bottom = 2131165722;
    public static final int lb_details_overview_description_margin_end = 2131165723;
    public static final int lb_details_overview_description_margin_start = 2131165724;
    public static final int lb_details_overview_description_margin_top = 2131165725;
    public static final int lb_details_overview_height_large = 2131165726;
    public static final int lb_details_overview_height_small = 2131165727;
    public static final int lb_details_overview_image_margin_horizontal = 2131165728;
    public static final int lb_details_overview_image_margin_vertical = 2131165729;
    public static final int lb_details_overview_margin_bottom = 2131165730;
    public static final int lb_details_overview_margin_end = 2131165731;
    public static final int lb_details_overview_margin_start = 2131165732;
    public static final int lb_details_overview_z = 2131165733;
    /**
     * Assigned 2131165734 by the static block, between lb_details_overview_z at 2131165733 and
     * lb_details_v2_actions_height at 2131165735.
     */
    public static final int lb_details_rows_align_top;
    public static final int lb_details_v2_actions_height = 2131165735;
    public static final int lb_details_v2_align_pos_for_actions = 2131165736;
    public static final int lb_details_v2_align_pos_for_description = 2131165737;
    public static final int lb_details_v2_blank_height = 2131165738;
    public static final int lb_details_v2_card_height = 2131165739;
    public static final int lb_details_v2_description_margin_end = 2131165740;
    public static final int lb_details_v2_description_margin_start = 2131165741;
    public static final int lb_details_v2_description_margin_top = 2131165742;
    public static final int lb_details_v2_left = 2131165743;
    public static final int lb_details_v2_logo_margin_start = 2131165744;
    public static final int lb_details_v2_logo_max_height = 2131165745;
    public static final int lb_details_v2_logo_max_width = 2131165746;
    /**
     * The lb_error group continues at 2131165747, straight after lb_details_v2_logo_max_width at
     * 2131165746.
     */
    public static final int lb_error_image_max_height = 2131165747;
    public static final int lb_error_message_max_width = 2131165748;
    public static final int lb_error_message_text_size = 2131165749;
    /**
     * Both lb_error baseline margins are blank finals set to 2131165750 and 2131165751 in the
     * static block, after lb_error_message_text_size at 2131165749.
     */
    public static final int lb_error_under_image_baseline_margin;
    public static final int lb_error_under_message_baseline_margin;
    /**
     * The lb_guidedactions entries run from 2131165752 to 2131165781, ending with the two width
     * weight entries.
     */
    public static final int lb_guidedactions_elevation = 2131165752;
    public static final int lb_guidedactions_item_bottom_padding = 2131165753;
    public static final int lb_guidedactions_item_checkmark_diameter = 2131165754;
    public static final int lb_guidedactions_item_delimiter_padding = 2131165755;
    public static final int lb_guidedactions_item_description_font_size = 2131165756;
    public static final int lb_guidedactions_item_disabled_chevron_alpha = 2131165757;
    /**
     * Blank finals: the static block assigns 2131165758 and 2131165759 to these two disabled
     * entries, between the chevron entries at 2131165757 and 2131165760.
     */
    public static final int lb_guidedactions_item_disabled_description_text_alpha;
    public static final int lb_guidedactions_item_disabled_text_alpha;
    public static final int lb_guidedactions_item_enabled_chevron_alpha = 2131165760;
    public static final int lb_guidedactions_item_end_padding = 2131165761;
    public static final int lb_guidedactions_item_icon_height = 2131165762;
    public static final int lb_guidedactions_item_icon_width = 2131165763;
    public static final int lb_guidedactions_item_space_between_title_and_description = 2131165764;
    public static final int lb_guidedactions_item_start_padding = 2131165765;
    public static final int lb_guidedactions_item_text_width = 2131165766;
    public static final int lb_guidedactions_item_text_width_no_icon = 2131165767;
    public static final int lb_guidedactions_item_title_font_size = 2131165768;
    public static final int lb_guidedactions_item_top_padding = 2131165769;
    /**
     * Blank finals: the unselected entries receive 2131165770 and 2131165771 in the static block,
     * between the top padding at 2131165769 and the list padding at 2131165772.
     */
    public static final int lb_guidedactions_item_unselected_description_text_alpha;
    public static final int lb_guidedactions_item_unselected_text_alpha;
    public static final int lb_guidedactions_list_padding_end = 2131165772;
    public static final int lb_guidedactions_list_padding_start = 2131165773;
    public static final int lb_guidedactions_list_vertical_spacing = 2131165774;
    public static final int lb_guidedactions_section_shadow_width = 2131165775;
    public static final int lb_guidedactions_sublist_bottom_margin = 2131165776;
    public static final int lb_guidedactions_sublist_padding_bottom = 2131165777;
    public static final int lb_guidedactions_sublist_padding_top = 2131165778;
    public static final int lb_guidedactions_vertical_padding = 2131165779;
    public static final int lb_guidedactions_width_weight = 2131165780;
    public static final int lb_guidedactions_width_weight_two_panels = 2131165781;
    /**
     * lb_guidedbuttonactions and lb_guidedstep sort after lb_guidedactions, so they take the next
     * values, 2131165782 to 2131165786.
     */
    public static final int lb_guidedbuttonactions_width_weight = 2131165782;
    public static final int lb_guidedstep_height_weight = 2131165783;
    public static final int lb_guidedstep_height_weight_translucent = 2131165784;
    public static final int lb_guidedstep_keyline = 2131165785;
    public static final int lb_guidedstep_slide_ime_distance = 2131165786;
    public static final int lb_list_row_height = 2131165787;
    /**
     * Only lb_material_shadow_details_z is set here; the focused and normal entries below take
     * 2131165789 and 2131165790 from the static block.
     */
    public static final int lb_material_shadow_details_z = 2131165788;
    public static final int lb_material_shadow_focused_z;
    public static final int lb_material_shadow_normal_z;
    /**
     * The lb_onboarding entries, 2131165791 to 2131165799, are compile-time constants set where
     * declared.
     */
    public static final int lb_onboarding_content_margin_bottom = 2131165791;
    public static final int lb_onboarding_content_margin_top = 2131165792;
    public static final int lb_onboarding_content_width = 2131165793;
    public static final int lb_onboarding_header_height = 2131165794;
    public static final int lb_onboarding_header_margin_top = 2131165795;
    public static final int lb_onboarding_navigation_height = 2131165796;
    public static final int lb_onboarding_start_button_height = 2131165797;
    public static final int lb_onboarding_start_button_margin_bottom = 2131165798;
    public static final int lb_onboarding_start_button_translation_offset = 2131165799;
    /**
     * Every lb_page_indicator entry is a blank final; the static block hands them the consecutive
     * values 2131165800 to 2131165805 in declaration order.
     */
    public static final int lb_page_indicator_arrow_gap;
    public static final int lb_page_indicator_arrow_radius;
    public static final int lb_page_indicator_arrow_shadow_offset;
    public static final int lb_page_indicator_arrow_shadow_radius;
    public static final int lb_page_indicator_dot_gap;
    public static final int lb_page_indicator_dot_radius;
    /**
     * The lb_playback_controls entries take 2131165806 onward; only
     * lb_playback_controls_padding_bottom is left for the static block, which gives it 2131165813.
     */
    public static final int lb_playback_controls_card_height = 2131165806;
    public static final int lb_playback_controls_child_margin_bigger = 2131165807;
    public static final int lb_playback_controls_child_margin_biggest = 2131165808;
    public static final int lb_playback_controls_child_margin_default = 2131165809;
    public static final int lb_playback_controls_margin_bottom = 2131165810;
    public static final int lb_playback_controls_margin_end = 2131165811;
    public static final int lb_playback_controls_margin_start = 2131165812;
    public static final int lb_playback_controls_padding_bottom;
    public static final int lb_playback_controls_time_text_size = 2131165814;
    public static final int lb_playback_controls_z = 2131165815;
    public static final int lb_playback_current_time_margin_start = 2131165816;
    public static final int lb_playback_description_margin_end = 2131165817;
    public static final int lb_playback_description_margin_start = 2131165818;
    public static final int lb_playback_description_margin_top = 2131165819;
    /**
     * Set to 2131165820 in the static block; the neighbouring lb_playback_description_margin_top
     * holds 2131165819 directly.
     */
    public static final int lb_playback_major_fade_translate_y;
    public static final int lb_playback_media_item_radio_icon_size = 2131165821;
    public static final int lb_playback_media_radio_width_with_padding = 2131165822;
    public static final int lb_playback_media_row_details_selector_width = 2131165823;
    public static final int lb_playback_media_row_horizontal_padding = 2131165824;
    public static final int lb_playback_media_row_radio_selector_width = 2131165825;
    public static final int lb_playback_media_row_selector_round_rect_radius = 2131165826;
    public static final int lb_playback_media_row_separator_height = 2131165827;
    /**
     * Set to 2131165828 in the static block, just before lb_playback_now_playing_bar_height at
     * 2131165829.
     */
    public static final int lb_playback_minor_fade_translate_y;
    public static final int lb_playback_now_playing_bar_height = 2131165829;
    public static final int lb_playback_now_playing_bar_left_margin = 2131165830;
    public static final int lb_playback_now_playing_bar_margin = 2131165831;
    public static final int lb_playback_now_playing_bar_top_margin = 2131165832;
    public static final int lb_playback_now_playing_bar_width = 2131165833;
    public static final int lb_playback_now_playing_view_size = 2131165834;
    /**
     * Blank final assigned 2131165835 in the static block, between
     * lb_playback_now_playing_view_size at 2131165834 and lb_playback_play_icon_size at
     * 2131165836.
     */
    public static final int lb_playback_other_rows_center_to_bottom;
    public static final int lb_playback_play_icon_size = 2131165836;
    public static final int lb_playback_time_padding_top = 2131165837;
    public static final int lb_playback_total_time_margin_end = 2131165838;
    public static final int lb_playback_transport_control_info_margin_bottom = 2131165839;
    public static final int lb_playback_transport_control_row_padding_bottom = 2131165840;
    public static final int lb_playback_transport_controlbar_margin_start = 2131165841;
    /**
     * The two hero thumbs entries take 2131165842 and 2131165843 from the static block.
     */
    public static final int lb_playback_transport_hero_thumbs_height;
    public static final int lb_playback_transport_hero_thumbs_width;
    public static final int lb_playback_transport_image_height = 2131165844;
    public static final int lb_playback_transport_image_margin_end = 2131165845;
    /**
     * Three progress bar entries are blank finals given 2131165846 to 2131165848 by the static
     * block, while lb_playback_transport_progressbar_height stays a compile-time constant at
     * 2131165849.
     */
    public static final int lb_playback_transport_progressbar_active_bar_height;
    public static final int lb_playback_transport_progressbar_active_radius;
    public static final int lb_playback_transport_progressbar_bar_height;
    public static final int lb_playback_transport_progressbar_height = 2131165849;
    public static final int lb_playback_transport_thumbs_bottom_margin = 2131165850;
    /**
     * The three thumbs entries here get 2131165851 to 2131165853 from the static block;
     * lb_playback_transport_thumbs_bottom_margin above keeps 2131165850 directly.
     */
    public static final int lb_playback_transport_thumbs_height;
    public static final int lb_playback_transport_thumbs_margin;
    public static final int lb_playback_transport_thumbs_width;
    public static final int lb_playback_transport_time_margin = 2131165854;
    public static final int lb_playback_transport_time_margin_top = 2131165855;
    /**
     * The run of consecutive values breaks here, jumping from 2131165855 to 2131165877, so no code
     * should compute one of these constants from another by adding an offset.
     */
    public static final int lb_rounded_rect_corner_radius = 2131165877;
    /**
     * The lb_search_bar group runs from 2131165878 to 2131165895 in name order.
     */
    public static final int lb_search_bar_edit_text_margin_start = 2131165878;
    /**
     * Given 2131165879 by the static block, between the edit text margin at 2131165878 and the
     * hint margin at 2131165880.
     */
    public static final int lb_search_bar_height;
    public static final int lb_search_bar_hint_margin_start = 2131165880;
    public static final int lb_search_bar_icon_height = 2131165881;
    public static final int lb_search_bar_icon_margin_start = 2131165882;
    public static final int lb_search_bar_icon_width = 2131165883;
    public static final int lb_search_bar_inner_margin_bottom = 2131165884;
    public static final int lb_search_bar_inner_margin_top = 2131165885;
    public static final int lb_search_bar_items_height = 2131165886;
    public static final int lb_search_bar_items_layout_margin_top = 2131165887;
    public static final int lb_search_bar_items_margin_start = 2131165888;
    public static final int lb_search_bar_items_width = 2131165889;
    public static final int lb_search_bar_padding_start = 2131165890;
    public static final int lb_search_bar_padding_top = 2131165891;
    public static final int lb_search_bar_speech_orb_margin_start = 2131165892;
    public static final int lb_search_bar_speech_orb_size = 2131165893;
    public static final int lb_search_bar_text_size = 2131165894;
    public static final int lb_search_bar_unfocused_text_size = 2131165895;
    public static final int lb_search_browse_row_padding_start = 2131165896;
    /**
     * This entry and lb_search_orb_focused_z are blank finals set to 2131165897 and 2131165898 in
     * the static block.
     */
    public static final int lb_search_browse_rows_align_top;
    public static final int lb_search_orb_focused_z;
    public static final int lb_search_orb_margin_bottom = 2131165899;
    public static final int lb_search_orb_margin_end = 2131165900;
    public static final int lb_search_orb_margin_start = 2131165901;
    public static final int lb_search_orb_margin_top = 2131165902;
    public static final int lb_search_orb_size = 2131165903;
    /**
     * Set to 2131165904 in the static block; the next value, for lb_vertical_grid_padding_bottom,
     * is 2131165906, another break in the run.
     */
    public static final int lb_search_orb_unfocused_z;
    public static final int lb_vertical_grid_padding_bottom = 2131165906;
    /**
     * The picker entries start at 2131166412, far past the lb_ values, and come after them because
     * picker follows lb alphabetically.
     */
    public static final int picker_column_horizontal_padding = 2131166412;
    /**
     * Blank final given 2131166413 in the static block, between picker_column_horizontal_padding
     * and picker_item_spacing.
     */
    public static final int picker_item_height;
    public static final int picker_item_spacing = 2131166414;
    public static final int picker_separator_horizontal_padding = 2131166415;
    public static final int pinpicker_text_size = 2131166416;

    static {
        // Java requires each blank final above to be assigned exactly once here, or the class does
        // not compile. The block runs once, when the class first initializes, so every read of
        // these fields sees the assigned values.
        lb_browse_header_select_duration = 2131165673;
        lb_browse_header_select_scale = 2131165674;
        lb_browse_rows_margin_start = 2131165689;
        lb_browse_rows_margin_top = 2131165690;
        lb_details_rows_align_top = 2131165734;
        lb_error_under_image_baseline_margin = 2131165750;
        lb_error_under_message_baseline_margin = 2131165751;
        lb_guidedactions_item_disabled_description_text_alpha = 2131165758;
        lb_guidedactions_item_disabled_text_alpha = 2131165759;
        lb_guidedactions_item_unselected_description_text_alpha = 2131165770;
        lb_guidedactions_item_unselected_text_alpha = 2131165771;
        lb_material_shadow_focused_z = 2131165789;
        lb_material_shadow_normal_z = 2131165790;
        lb_page_indicator_arrow_gap = 2131165800;
        lb_page_indicator_arrow_radius = 2131165801;
        lb_page_indicator_arrow_shadow_offset = 2131165802;
        lb_page_indicator_arrow_shadow_radius = 2131165803;
        lb_page_indicator_dot_gap = 2131165804;
        lb_page_indicator_dot_radius = 2131165805;
        lb_playback_controls_padding_bottom = 2131165813;
        lb_playback_major_fade_translate_y = 2131165820;
        lb_playback_minor_fade_translate_y = 2131165828;
        lb_playback_other_rows_center_to_bottom = 2131165835;
        lb_playback_transport_hero_thumbs_height = 2131165842;
        lb_playback_transport_hero_thumbs_width = 2131165843;
        lb_playback_transport_progressbar_active_bar_height = 2131165846;
        lb_playback_transport_progressbar_active_radius = 2131165847;
        lb_playback_transport_progressbar_bar_height = 2131165848;
        lb_playback_transport_thumbs_height = 2131165851;
        lb_playback_transport_thumbs_margin = 2131165852;
        lb_playback_transport_thumbs_width = 2131165853;
        lb_search_bar_height = 2131165879;
        lb_search_browse_rows_align_top = 2131165897;
        lb_search_orb_focused_z = 2131165898;
        lb_search_orb_unfocused_z = 2131165904;
        picker_item_height = 2131166413;
    }
}
