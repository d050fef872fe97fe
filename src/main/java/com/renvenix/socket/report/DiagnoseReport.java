package com.renvenix.socket.report;

import com.renvenix.socket.bean.CarInfo;

/** The vehicle details of one diagnosis report. */
public class DiagnoseReport extends CarInfo {
}
