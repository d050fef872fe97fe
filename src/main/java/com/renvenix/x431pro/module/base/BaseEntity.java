package com.renvenix.x431pro.module.base;

/** Base of a data bean. */
public abstract class BaseEntity extends BaseModel {
	private static final long serialVersionUID = 1L;
}
