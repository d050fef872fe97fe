package com.renvenix.x431pro.module.common;

import com.renvenix.x431pro.module.base.BaseModel;

/** Base of the plain data beans of the upgrade and order answers. */
public abstract class CommonModel extends BaseModel {
	private static final long serialVersionUID = 1L;
}
