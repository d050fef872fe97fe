/*
 * Holds one Bluetooth device for the lists. The constructor turns a null name or device into "",
 * so name and address are never null from it. pairStatus and connStatus start false and connWait
 * starts as "" until callers set them.
 */
package com.renvenix.physics.entity;

import android.bluetooth.BluetoothDevice;

/** A Bluetooth device found by a scan, as the device lists show it. */
public class BluetoothDeviceDto {
	public String name;
	public String address;
	public BluetoothDevice device;
	public boolean pairStatus;
	public boolean connStatus;
	public String connWait = "";

	public BluetoothDeviceDto(BluetoothDevice device, String name) {
		this.device = device;
		this.name = name == null ? "" : name;
		this.address = device == null ? "" : device.getAddress();
	}

	public String getBluetoothName() {
		return name;
	}

	public String getBluetoothAddress() {
		return address;
	}

	public String getBluetoothConnWait() {
		return connWait;
	}

	public boolean isBluetoothPairStatus() {
		return pairStatus;
	}

	public boolean isBluetoothConnStatus() {
		return connStatus;
	}
}
