package com.zalmelix.service.download;

/**
 * Both methods may be called for one download: exception first on the worker thread, then
 * downloadFinished.
 */
public interface DownloadCallback {
  void downloadFinished(ChantDownload chantDownload);

  void exception(ChantDownload chantDownload, Exception ex);
}
