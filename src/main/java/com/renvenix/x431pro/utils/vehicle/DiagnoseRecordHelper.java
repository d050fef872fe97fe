package com.renvenix.x431pro.utils.vehicle;

public class DiagnoseRecordHelper {
}
