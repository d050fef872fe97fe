package com.renvenix.x431pro.utils;

public class ImagePathUtils {
}
