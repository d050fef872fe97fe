/*
 * Handles a tap on a device row. It ignores the tap while NetworkUtils reports busy, blocks it
 * when a device is already connected, and asks DiagnoseStateManager whether the current link mode
 * allows Bluetooth. When allowed, it builds a BluetoothLinkManager, stores it as the TpmsManager
 * device, and either hands it to connectDevice or starts DeviceSwitchThread. It reads and writes
 * the activity's package-private fields directly.
 */
package com.renvenix.x431pro.activity.tpms;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.bluetooth.BluetoothLinkManager;
import com.renvenix.physics.entity.BluetoothDeviceDto;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.tpms.TpmsManager;
import com.renvenix.x431pro.utils.NetworkUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {

     final private BluetoothListActivity myObj;
     
     ItemClickListener(BluetoothListActivity obj){
          myObj = obj;
     }

    @Override
   
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtils.isBusy()) {
			return;
		}
		// Set before any check, so filterDevices stops posting even when the tap is then rejected.
		myObj.isAutoConnectDevice = true;
		BluetoothDeviceDto dto = (BluetoothDeviceDto) myObj.adapter.getItem(position);
		
		if(dto != null) {
			if (DiagnoseConstants.driviceConnStatus) {
				ToastUtils.showToast(myObj.context, R.string.bluetooth_search_with_connected_state_message);
			} else {
				// A nonzero code shows a toast and connects nothing. Codes 1 and 2 fall out of the
				// switch and the method then ends, while any other nonzero code shows nothing.
				int code = DiagnoseStateManager.getInstance().checkLinkMode(myObj.fixMode, myObj.context, dto.device.getName());
				if (code != 0) {
					switch (code) {
					case 1:
						ToastUtils.showToast(myObj.context, R.string.connect_bluetooth_error_with_link_wifi_mode_tip_message);
						break;//连接蓝牙时 若当前通信为wifi 提示切换为BT模式
					case 2:
						ToastUtils.showToast(myObj.context,
								R.string.connect_bluetooth_error_with_link_serialport_mode_tip_message);
						break;//连接蓝牙时 若当前通信为串口 提示切换为BT模式
					case 3:// 主机连接USB时，需要提示关闭USB
						ToastUtils.showToast(myObj.context, R.string.connect_bluetooth_error_with_usb_tip_message);
						return;// 函数结束
					}
				} else {
					BluetoothLinkManager connection = null;
					String btName=dto.device.getName();
					// Diagnose mode always passes false as the fix flag; otherwise the activity's
					// fixMode is used.
					if (myObj.isDiagModel) {
						connection = new BluetoothLinkManager(
								myObj.context, false,btName, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
					} else {
						connection = new BluetoothLinkManager(
								myObj.context, myObj.fixMode,btName, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
					}	
					TpmsManager.getInstance(myObj.context).device = connection;

					// For an existing link, the status is 1 only when the device is registered and
					// not in use. In that case the old link is closed, linkMode is restored and a
					// fresh manager replaces it. Any other status hands the tap to
					// DeviceSwitchThread and skips connectDevice.
					if (connection.getState() == 3) {
						//如果当前是连接状态
						int currentBTStatus = 0;
						if (DeviceChecker.isRegisteredDevice(myObj.context, btName)) {
							if (!DeviceChecker.isInUse(myObj.context, btName)) {
								currentBTStatus = 1;
							}
						}

						if (currentBTStatus == 1) {
							myObj.disconnectTpmsGun();
							DiagnoseStateManager.getInstance().linkMode = myObj.previousMode;
							if (myObj.isDiagModel) {
								connection = new BluetoothLinkManager(
										myObj.context, false,btName, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
							} else {
								connection = new BluetoothLinkManager(
										myObj.context, myObj.fixMode,btName, "49535343-FE7D-4AE5-8FA9-9FAFD205E455");
							}
							TpmsManager.getInstance(myObj.context).device = connection;
						} else {
							new DeviceSwitchThread(myObj,dto).start();
							return;
						}
					}

					// Reached for a new link or a rebuilt one, with the same manager already
					// stored in TpmsManager.
					myObj.connectDevice(connection, dto);
				}
			}
		}
	
	}
}
