package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** Payload of a ContactResponse answer. */
public class ContactData implements Serializable {
	private static final long serialVersionUID = 1L;
}
