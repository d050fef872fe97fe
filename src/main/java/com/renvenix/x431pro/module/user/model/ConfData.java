package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** Payload of a ConfResponse answer. */
public class ConfData implements Serializable {
	private static final long serialVersionUID = 1L;
}
