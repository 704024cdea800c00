// Stand-in for fetch2's DownloadInfo (the stored record of one download); the app's engine keeps its downloads as these.
package com.tonyodev.fetch2.database;

import unnamed.Download;

public class DownloadInfo extends Download {
}
