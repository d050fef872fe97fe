package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** Payload of a PriconfResponse answer. */
public class PriconfData implements Serializable {
	private static final long serialVersionUID = 1L;
}
