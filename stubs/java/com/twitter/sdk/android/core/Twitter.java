// Stand-in for the Twitter Kit SDK's Twitter: nothing to set up without the SDK.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }
}
