/*
 * String identifier constants; dsv_ex_msg_dont_set_lm is set in the static block, so it is not a
 * compile-time constant.
 */
package unnamed;

public abstract class StringResources {
    public static final int dsv_ex_msg_adapter_wrong_recycler = 2131952256;

    public static final int dsv_ex_msg_dont_set_lm;

    public static final int status_bar_notification_info_overflow = 2131953900;

    static {
        dsv_ex_msg_dont_set_lm = 2131952257;
    }
}
