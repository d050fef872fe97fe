package com.renvenix.x431pro.activity.diagnose;

/** The car icon screen that ADAS calibration (diagnose mode 10) opens when no VIN is known: the icon grid. */
public class CarIconFragmentForADAS extends CarIconFragmentForAll {
}
