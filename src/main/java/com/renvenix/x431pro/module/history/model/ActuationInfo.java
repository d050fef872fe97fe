package com.renvenix.x431pro.module.history.model;

/** An actuation test run during a diagnosis in the history: kept and shown as a fault code row is. */
public class ActuationInfo extends DtcInfo {
}
