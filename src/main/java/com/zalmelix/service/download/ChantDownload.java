/*
 * Pairs a ChantLocal with a flag telling the downloader whether to spend a coin after a successful
 * download.
 */
package com.zalmelix.service.download;

import com.zalmelix.data.chant_cache.ChantLocal;

public class ChantDownload {
  public final ChantLocal chantLocal;
  public final boolean spendCoin;

  public ChantDownload(ChantLocal chantLocal) {
    this(chantLocal, false);
  }

  public ChantDownload(ChantLocal chantLocal, boolean spendCoin) {
    this.chantLocal = chantLocal;
    this.spendCoin = spendCoin;
  }
}
