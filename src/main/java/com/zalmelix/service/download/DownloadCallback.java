package com.zalmelix.service.download;

/**
 * One of the two methods is called for each download, on the main thread: exception on a
 * failure, downloadFinished otherwise.
 */
public interface DownloadCallback {
  void downloadFinished(ChantDownload chantDownload);

  void exception(ChantDownload chantDownload, Exception ex);
}
