package unnamed;

import com.belsatec.player.GetterSetter.FeedbackReason;

/** A screen that takes the reason picked in its feedback dialog's reason list. */
public interface FeedbackReasonListener {
    /**
     * Called with the reason the user picked from the dialog's list.
     */
    void onFeedbackReasonSelected(FeedbackReason reason);
}
