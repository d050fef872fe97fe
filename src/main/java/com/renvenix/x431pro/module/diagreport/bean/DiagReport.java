package com.renvenix.x431pro.module.diagreport.bean;

/** The report data of a diagnosis that its host keeps. */
public class DiagReport {
}
