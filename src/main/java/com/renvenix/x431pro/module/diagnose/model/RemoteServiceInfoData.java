package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

/** The remote diagnosis service address answered for a user. */
public class RemoteServiceInfoData implements Serializable {
	private static final long serialVersionUID = 1L;
}
