package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** The technician's profile that the expert service answers. */
public class PersonImformationModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
