/*
 * A named table of fixed int identifiers with no behavior. Each value is a static final primitive
 * with a constant initializer, so it is a compile-time constant that Java inlines into the code
 * that reads it. Code compiled against an older value keeps that old number until it is
 * recompiled. The class is abstract and has only static members, so it serves as a namespace and
 * is not instantiated.
 */
package unnamed;

/**
 * Being abstract keeps the class from being instantiated directly; all access goes through the
 * static constants below.
 */
public abstract class ComponentResourceIds {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int mtrl_btn_state_list_anim = 2130837545;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837546;
    public static final int mtrl_card_state_list_anim = 2130837547;
    public static final int mtrl_chip_state_list_anim = 2130837548;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837551;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837552;
    public static final int mtrl_extended_fab_state_list_animator = 2130837553;
    public static final int mtrl_fab_hide_motion_spec = 2130837554;
    public static final int mtrl_fab_show_motion_spec = 2130837555;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837556;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837557;
    public static final int scale_with_alpha = 2130837558;
}
