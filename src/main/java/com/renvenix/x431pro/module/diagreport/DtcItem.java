package com.renvenix.x431pro.module.diagreport;

import java.io.Serializable;

/** One fault code of a cloud DTC list. */
public class DtcItem implements Serializable {
  private static final long serialVersionUID = 1L;
}
