package unnamed;

/**
 * The actions a row of the downloading list asks its screen for, by download id.
 */
public interface IdCallback {
    void showDeleteDialog(int id);

    void pause(int id);

    void resume(int id);

    void retry(int id);
}
