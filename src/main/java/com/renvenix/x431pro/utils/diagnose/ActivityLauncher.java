package com.renvenix.x431pro.utils.diagnose;

public class ActivityLauncher {
}
