package com.renvenix.x431pro.core;

import com.renvenix.x431pro.activity.KeyEventHandler;

/** A screen that lets a page see its key events first. */
public interface KeyEventHost {
	void setKeyEventHandler(KeyEventHandler keyEventHandler);
}
