package com.renvenix.x431pro.module.user.dto;

import java.io.Serializable;

/** A PIN card as the server describes it. */
public class SysCardInfo implements Serializable {
	private static final long serialVersionUID = 2915318803260014722L;
}
