package com.renvenix.newgolo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The time label of a chat message. */
public class CornerText extends TextView {
	public CornerText(Context context) {
		super(context);
	}

	public CornerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
