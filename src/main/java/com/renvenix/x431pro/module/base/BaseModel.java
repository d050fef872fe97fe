package com.renvenix.x431pro.module.base;

import java.io.Serializable;

/** Base of the data beans handed between the actions and the screens. */
public abstract class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
