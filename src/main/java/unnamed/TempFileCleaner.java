/*
 * Callback that deletes the temporary files belonging to the given download record.
 */
package unnamed;

import com.tonyodev.fetch2.database.DownloadInfo;

public interface TempFileCleaner {
	void deleteTempFilesForDownload(
			DownloadInfo downloadInfo);
}
