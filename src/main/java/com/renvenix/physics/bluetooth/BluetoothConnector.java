package com.renvenix.physics.bluetooth;

public class BluetoothConnector {
}
