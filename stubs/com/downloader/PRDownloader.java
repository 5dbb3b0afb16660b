// Stand-in for the download library PRDownloader (com.downloader, not served): the calls the app makes; the work is
// a real HTTP download handed to OkHttp, see request/DownloadRequest.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download; its listener hears nothing more and the partial file is removed. */
    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.running(downloadId);
        if (request != null) request.cancel();
    }
}
