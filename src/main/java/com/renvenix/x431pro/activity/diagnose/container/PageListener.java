package com.renvenix.x431pro.activity.diagnose.container;

/** A page told when its diagnosis host changes the page. */
public interface PageListener {
}
