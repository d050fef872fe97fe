/*
 * Shares text and a link through the Twitter SDK tweet composer. When the composer gives no
 * intent, it falls back to a web tweet-intent URL. The singleton constructor initialises the SDK
 * once with the application context, but share is static and does not run that step itself. A
 * malformed URL is caught and printed, and nothing is launched.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvenix.x431pro.activity.GDApplication;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class TwitterShareHelper {
	private static TwitterShareHelper instance =null;
	
	private TwitterShareHelper(){
		Twitter.initialize(GDApplication.getContext());
	}
	
	public static TwitterShareHelper getInstance() {
        if (null == instance) {
            synchronized (TwitterShareHelper.class) {
                if (null == instance) {
                	instance = new TwitterShareHelper();
                }
            }
        }
		return instance;
	}
	
	public static void share(Context context, String content, String url) {
		try {
			TweetComposer.Builder builder = new TweetComposer.Builder(context);
			// This check runs after the builder is created, and its exception is not caught in
			// this method.
			if (content == null) {
				throw new IllegalArgumentException("text must not be null.");
			}
			builder.text(content);
			// A malformed url throws MalformedURLException, which the catch below handles.
			URL tweetLink = new URL(url);
			builder.url(tweetLink);
			Intent intent = builder.createIntent();
			// With no composer intent, both the text and the URL are URL-encoded into the web
			// intent query.
			if (intent == null) {
				final String tweetUrl = tweetLink.toString();
		        final String tweetText = com.twitter.sdk.android.core.internal.network.UrlUtils.urlEncode(content);
		        final String tweetUrl2 = com.twitter.sdk.android.core.internal.network.UrlUtils.urlEncode(tweetUrl);
		        String tweetUri = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", tweetText, tweetUrl2);
		        Intent webIntent = new Intent(Intent.ACTION_VIEW,
		                Uri.parse(tweetUri));
				intent = webIntent;
			}
			context.startActivity(intent);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}
}
