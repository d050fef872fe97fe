package com.renvenix.x431pro.activity.golo.listenter;

/** A host that hands activity results to a fragment. */
public interface InfaceFragmentParent {
	void setOnFragmentResultListenter(OnActivityResultListenter l);
}
