/*
 * Downloads one chant's file on a background thread unless it is already marked downloaded,
 * streaming the OkHttp response body into the chant's local path and then, if asked, spending a
 * coin for it. Any exception is caught and held in a field, and onPostExecute, on the main thread,
 * calls one DownloadCallback method with the same ChantDownload that was passed in. The static
 * downloadChant helpers create and start a task; the one-argument form passes a callback that
 * ignores both outcomes.
 */
package com.zalmelix.service.download;

import android.os.AsyncTask;

import com.zalmelix.ZalmeLixApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class ChantDownloadAsyncTask extends AsyncTask<ChantDownload, Void, ChantDownload> {

  private final DownloadCallback callback;
  /**
   * Written by doInBackground and read by onPostExecute; null means the download succeeded or was
   * not needed.
   */
  private Exception exception;

  public ChantDownloadAsyncTask(final DownloadCallback callback) {
    this.callback = callback;
  }

  @Override protected ChantDownload doInBackground(ChantDownload... params) {
    // Only the first argument is handled, so at least one ChantDownload must be passed to execute.
    final ChantDownload chantDownload = params[0];
    // An already downloaded chant skips the network, and since exception stays null it still
    // reaches downloadFinished.
    if (!chantDownload.chantLocal.isDownloaded()) {
      Timber.i("Downloading chant to media dir");
      FileOutputStream os = null;
      Response response = null;
      try {
        Timber.i("Downloading %s", chantDownload.chantLocal.getUrl());
        OkHttpClient client = new OkHttpClient();
        Request request =
            new Request.Builder().url(chantDownload.chantLocal.getUrl()).build();

        // An error status fails the download, so its body is never written to the file as if it
        // were the chant.
        response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
          throw new IOException("Download failed: " + response.code() + " " + response.message());
        }
        InputStream is = response.body().byteStream();

        File file = new File(chantDownload.chantLocal.getLocalPath());
        Timber.i("Downloading to %s", file.getAbsolutePath());
        os = new FileOutputStream(file);
        byte[] data = new byte[1024];
        int count;
        // Each read fills up to 1024 bytes and only the bytes read are written; read returns -1 at
        // end of stream, which ends the loop.
        while ((count = is.read(data)) > 0) {
          os.write(data, 0, count);
        }
        Timber.i("Download complete: %s to %s", chantDownload.chantLocal.getUrl(),
            chantDownload.chantLocal.getLocalPath());
        // The coin is spent only once the download succeeded.
        if (chantDownload.spendCoin) {
          ZalmeLixApp.spendCoin(chantDownload.chantLocal.getChantId());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        // Kept for onPostExecute, which reports it to the callback on the main thread.
        exception = ex;
      } finally {
        // The file stream is closed before the response; an IOException while closing is only
        // printed and does not reach the callback.
        try {
          if (os != null) {
            os.close();
          }
          if (response != null) {
            response.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return chantDownload;
  }

  /**
   * Runs on the main thread once the background work returns: reports either the failure or the
   * finished download.
   */
  @Override protected void onPostExecute(ChantDownload result) {
    super.onPostExecute(result);
    if (exception != null) {
      callback.exception(result, exception);
    } else {
      callback.downloadFinished(result);
    }
  }

  public static ChantDownloadAsyncTask downloadChant(ChantDownload chant,
      DownloadCallback callback) {
    // execute returns this same task, hence the cast; AsyncTask requires the call to be made on
    // the main thread.
    return (ChantDownloadAsyncTask) new ChantDownloadAsyncTask(callback).execute(chant);
  }

  public static ChantDownloadAsyncTask downloadChant(ChantDownload chant) {
    return downloadChant(chant, new DownloadCallback() {
      @Override public void downloadFinished(ChantDownload chantDownload) {

      }

      @Override public void exception(ChantDownload chantDownload, Exception ex) {

      }
    });
  }
}
