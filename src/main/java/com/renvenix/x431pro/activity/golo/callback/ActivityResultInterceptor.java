package com.renvenix.x431pro.activity.golo.callback;

/** Marks an activity that handles its results itself instead of its registered handlers. */
public interface ActivityResultInterceptor {
}
