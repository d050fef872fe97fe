package com.renvenix.physics.entity;

public class BluetoothListDto {
}
