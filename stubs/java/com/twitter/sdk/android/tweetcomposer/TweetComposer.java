// Stand-in for the Twitter Kit SDK's TweetComposer: an intent for the Twitter app when it is installed, else none.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            if (this.text != null) {
                throw new IllegalStateException("text already set.");
            }
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            if (url == null) {
                throw new IllegalArgumentException("url must not be null.");
            }
            if (this.url != null) {
                throw new IllegalStateException("url already set.");
            }
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.twitter.android");
            intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text) + (url == null ? "" : " " + url));
            // Without the Twitter app this returns null, whereas TweetComposer falls back to a web
            // intent for composing the tweet.
            return context.getPackageManager().resolveActivity(intent, 0) != null ? intent : null;
        }
    }
}
