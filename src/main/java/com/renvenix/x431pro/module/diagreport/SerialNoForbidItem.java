package com.renvenix.x431pro.module.diagreport;

import java.io.Serializable;

/** One entry of the serial-number blacklist; its presence alone blocks the serial number. */
public class SerialNoForbidItem implements Serializable {
  private static final long serialVersionUID = 1L;
}
