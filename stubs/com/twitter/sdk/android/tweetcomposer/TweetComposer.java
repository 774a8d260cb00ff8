// Stand-in for Twitter Kit's TweetComposer (not served here), written from the project's callers: opens the tweet web intent in a browser.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class TweetComposer {
	public static class Builder {
		private final Context context;
		private String text;
		private URL url;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder url(URL url) {
			this.url = url;
			return this;
		}

		/**
		 * This stub always opens the tweet web intent in a browser, while Twitter Kit's show first
		 * tries the installed Twitter app.
		 */
		public void show() {
			try {
				String uri = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(text == null ? "" : text, "UTF-8")
						+ (url == null ? "" : "&url=" + URLEncoder.encode(url.toString(), "UTF-8"));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
