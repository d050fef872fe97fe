package com.renvenix.physics;

public class BluetoothModeConfig {
}
