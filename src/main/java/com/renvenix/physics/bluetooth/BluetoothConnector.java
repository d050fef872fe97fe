/*
 * Collects Bluetooth devices into scannedDevices and reports each new one to the callback.
 * startScan adds the bonded devices as paired, registers a receiver once, and starts discovery.
 * The receiver then adds each found device as unpaired and reports the end of discovery. stopScan
 * cancels discovery and unregisters the receiver, which lets a later startScan register it again.
 */
package com.renvenix.physics.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renvenix.physics.entity.BluetoothDeviceDto;
import com.renvenix.physics.listener.BluetoothCallback;

import java.util.ArrayList;
import java.util.Set;

/** Scans for Bluetooth devices: the paired ones first, then those discovery finds. */
public class BluetoothConnector {
	/**
	 * Each address appears once. stopScan does not clear the list, so devices from earlier scans
	 * stay and are not reported again.
	 */
	public final ArrayList<BluetoothDeviceDto> scannedDevices = new ArrayList<BluetoothDeviceDto>();
	private final Context context;
	private final boolean hasBle;
	private BluetoothCallback callback;
	/**
	 * Tracks whether the receiver is registered, so it is registered once and unregistered only
	 * after registering.
	 */
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					add(device, false);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				if (callback != null) {
					callback.onScanFinished();
				}
			}
		}
	};

	public BluetoothConnector(Context context) {
		this(context, false);
	}

	public BluetoothConnector(Context context, boolean hasBle) {
		this.context = context;
		this.hasBle = hasBle;
	}

	public boolean hasBle() {
		return hasBle;
	}

	public void setCallback(BluetoothCallback callback) {
		this.callback = callback;
	}

	/**
	 * With no adapter, onScanFinished is called right away, so the caller still sees the scan end.
	 */
	public void startScan() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			if (callback != null) {
				callback.onScanFinished();
			}
			return;
		}
		try {
			Set<BluetoothDevice> bonded = adapter.getBondedDevices();
			if (bonded != null) {
				for (BluetoothDevice device : bonded) {
					add(device, true);
				}
			}
			if (!registered) {
				IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				// The registerReceiver overload with an export flag exists from API 33. Older
				// versions use the two-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
				} else {
					context.registerReceiver(receiver, filter);
				}
				registered = true;
			}
			adapter.startDiscovery();
		} catch (SecurityException e) {
			if (callback != null) {
				callback.onScanFinished();
			}
		}
	}

	public void stopScan() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (adapter != null) {
				adapter.cancelDiscovery();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so the
		// flag guards the call.
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	/**
	 * An address already in the list returns early, so a bonded device that discovery finds again
	 * keeps its paired flag and is not reported twice.
	 */
	private void add(BluetoothDevice device, boolean paired) {
		for (BluetoothDeviceDto dto : scannedDevices) {
			if (dto.address.equals(device.getAddress())) {
				return;
			}
		}
		String name;
		try {
			name = device.getName();
		} catch (SecurityException e) {
			// Reading the name can need a permission, so a refusal gives an empty name instead of
			// dropping the device.
			name = "";
		}
		BluetoothDeviceDto dto = new BluetoothDeviceDto(device, name);
		dto.pairStatus = paired;
		scannedDevices.add(dto);
		if (callback != null) {
			callback.onDeviceFound(dto);
		}
	}
}
