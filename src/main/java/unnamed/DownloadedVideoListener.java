package unnamed;

import com.belsatec.player.GetterSetter.DownloadedVideo;

/**
 * A screen listing downloaded files: a row asks it to rename, delete or play its file; picking a
 * row's path plays it.
 */
public interface DownloadedVideoListener extends VideoPathHandler {
    void showRenameDialog(DownloadedVideo download, int pos);

    void showDeleteDialog(int pos, String filePath);

    void playVideo(String filePath);

    @Override
    default void onPathSelected(String path) {
        playVideo(path);
    }
}
