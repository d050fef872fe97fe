package com.renvenix.newgolo.provider;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

/** Turns a chat text into the text shown, with its web links clickable. */
public class FaceProvider {

	public static SpannableStringBuilder toSpannableString(Context context, String text, float textSize) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
		Linkify.addLinks(ssb, Linkify.WEB_URLS);
		return ssb;
	}
}
