package com.belsatec.player.GetterSetter;

/**
 * A reason offered in the report-a-problem dialog: label, code sent to the server, icon.
 */
public class FeedbackReason {
    private String title;
    private String value;
    private int icon;

    /**
     * Only value is sent to the server; title and icon are for display.
     */
    public FeedbackReason(String title, String value, int icon) {
        this.title = title;
        this.value = value;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
