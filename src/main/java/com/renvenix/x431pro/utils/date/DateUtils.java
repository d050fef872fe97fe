package com.renvenix.x431pro.utils.date;

public class DateUtils {
}
