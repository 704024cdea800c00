package unnamed;

/**
 * Provides a label and accepts a callback.
 */
public interface LabelCallbackProvider {

    /** Returns the label of this instance. */
    public String getLabel();

    /** Sets the callback. */
    public void setCallback(LabelCallback cb);
}
