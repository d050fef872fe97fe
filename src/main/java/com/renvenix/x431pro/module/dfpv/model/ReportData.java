package com.renvenix.x431pro.module.dfpv.model;

/** The programming report sent to the server after a download. */
public class ReportData {
}
