package com.renvenix.x431pro.module.base;

/** Base of a data bean. */
public abstract class BaseItem extends BaseModel {
	private static final long serialVersionUID = 1L;
}
