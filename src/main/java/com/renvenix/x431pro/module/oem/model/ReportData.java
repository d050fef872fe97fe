package com.renvenix.x431pro.module.oem.model;

import com.renvenix.x431pro.module.base.BaseModel;

/** The diagnosis report sent to the OEM service. */
public class ReportData extends BaseModel {
}
