package com.renvenix.x431pro.activity.diagnose.container;

/** A page told when the diagnosis host's data is touched. */
public interface DataListener {
}
