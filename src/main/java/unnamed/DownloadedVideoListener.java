package unnamed;

import com.belsatec.player.GetterSetter.DownloadedVideo;

/**
 * A screen listing downloaded files: a row asks it to rename, delete or play its file.
 */
public interface DownloadedVideoListener {
    void showRenameDialog(DownloadedVideo download, int pos);

    void showDeleteDialog(int pos, String filePath);

    void playVideo(String filePath);
}
