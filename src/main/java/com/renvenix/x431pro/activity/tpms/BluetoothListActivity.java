/*
 * A dialog-sized screen that lists scanned Bluetooth devices and connects the one chosen, either
 * for the main device or, when started with isTpmsgunConnect, for a TPMS gun. onCreate reads
 * launch extras, copies the library path and language into DiagnoseConstants, and picks the stored
 * serial number. It then builds a BluetoothConnector with its callback and a device list, and
 * finally either shows the error tips or starts a scan. filterDevices narrows scan results and can
 * post message 5632 with a device whose name matches the serial. connectDevice, called from
 * ItemClickListener, starts the link, locks the controls and saves the chosen address and name.
 * The exit button and onDestroy broadcast a cancel in diagnose mode.
 */
package com.renvenix.x431pro.activity.tpms;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.BluetoothModeConfig;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.bluetooth.BluetoothConnector;
import com.renvenix.physics.bluetooth.BluetoothLinkManager;
import com.renvenix.physics.entity.BluetoothDeviceDto;
import com.renvenix.physics.listener.BluetoothCallback;
import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseBluetoothActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.bluetooth.BluetoothListAdapter;
import com.renvenix.x431pro.module.tpms.TpmsManager;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

public class BluetoothListActivity extends BaseBluetoothActivity implements
		View.OnClickListener  {
	RelativeLayout errorTips;
	Button scanButton;
	private Button exitButton;
	private Button confirmButton;
	String serialNo;
	boolean fixMode ;
	/**
	 * Once true, filterDevices posts no further 5632 message. A list tap or an error-tip launch
	 * sets it, and the confirm button clears it.
	 */
	boolean isAutoConnectDevice ;
	private boolean isConnectFail ;
	private boolean isTpmsgun;
	int previousMode ;
	private boolean hasBle ;
	BluetoothConnector connector;
	Context context;
	private ListView deviceList = null;
	BluetoothListAdapter adapter = null;
	private String libPath = "";
	private String libLanguage = "";
	ArrayList<BluetoothDeviceDto> deviceDtos = null;
	private final int requestId = 20502;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this object, so
	 * destroying an older screen never clears a newer one.
	 */
	public static BluetoothListActivity instance = null;

	boolean isDiagModel ;
	/**
	 * Set by the exit button, which already broadcasts the cancel, so onDestroy does not send it
	 * again.
	 */
	private boolean userExited ;
	
	/**
	 * When true, onDestroy sends no cancel broadcast and sets no result.
	 */
	boolean connectSucceeded;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (DebugLog.enabled) {
			DebugLog.log("BluetoothTpmsgunActivity", "onCreate");
		}
		super.onCreate(savedInstanceState);
		instance = this;
		isAutoConnectDevice = false;
		
		setContentView(R.layout.activity_bluetooth_list);
		isDiagModel = false;
		libPath = "";
		libLanguage = "";
		fixMode = false;
		isConnectFail = false;
		connectSucceeded = false;
		Intent intent = getIntent();
		if(intent != null) {
			if(intent.hasExtra("isDiagModel")) {// 是否为诊断模式调用
				isDiagModel = intent.getBooleanExtra("isDiagModel",false);				
			}
			if(intent.hasExtra("Lib_path")) {// 诊断库路径
				libPath = intent.getStringExtra("Lib_path");
			}
			if(intent.hasExtra("Lib_language")) {// 动态库语言
				libLanguage = intent.getStringExtra("Lib_language");
			}
			if(intent.hasExtra("isFix")) {// 是否是修复模式
				fixMode = intent.getBooleanExtra("isFix",false);
			}
			if(intent.hasExtra("is_connect_fail")) {// 是否连接失败
				isConnectFail = intent.getBooleanExtra("is_connect_fail",false);
			}

			if (intent.hasExtra("isTpmsgunConnect")) {// 是否是检测胎压枪
				isTpmsgun = intent.getBooleanExtra("isTpmsgunConnect", false);
			}

		}
		
		// Written into static fields, so the rest of the diagnose code sees the values from this
		// launch. Extras that are missing leave them as empty strings.
		DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
		DiagnoseConstants.DIAGNOSE_LANGUAGE = libLanguage;
		
		serialNo = PreferenceHelper.getInstance(BluetoothListActivity.this).getString("serialNo");
		// TPMS gun mode reads its serial under a separate key. A null value becomes an empty
		// string so that equalsIgnoreCase in filterDevices always has a non-null receiver.
		if (isTpmsgun) {
			serialNo = PreferenceHelper.getInstance(BluetoothListActivity.this).getString("TpmsGunSerialNo");
		}

		if (serialNo == null){
			serialNo = "";
		}
		
		setDialogSize();
		
		context = BluetoothListActivity.this;
		scanButton = (Button) findViewById(R.id.btn_scan); scanButton.setEnabled(true);
		scanButton.setText(com.renvenix.bluetooth.R.string.bluetooth_scan_start);
		exitButton = (Button) findViewById(R.id.btn_exit);
		scanButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		
		errorTips = (RelativeLayout) findViewById(R.id.frame_bluetooth_error_tips);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
			confirmButton.setOnClickListener(this);
		}
        
		if(GDApplication.isPadXTheme()) {
			((RelativeLayout)findViewById(R.id.container)).setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
			errorTips.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
			scanButton.setBackground(AppUtils.createButtonBackground(BluetoothListActivity.this, true));
			exitButton.setBackground(AppUtils.createButtonBackground(BluetoothListActivity.this, true));
			confirmButton.setBackground(AppUtils.createButtonBackground(BluetoothListActivity.this, true));
		}
		// Saved so that connectDevice and ItemClickListener can restore linkMode to this value
		// before connecting.
		previousMode = DiagnoseStateManager.getInstance().linkMode;
		
		deviceDtos = new ArrayList<BluetoothDeviceDto>();
		hasBle = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		// A BLE-capable connector, told whether the system has the BLE feature, is used when BLE
		// is enabled or in TPMS gun mode; otherwise the classic constructor is used.
		if (DiagnoseStateManager.getInstance().bleEnabled || isTpmsgun) {
			connector = new BluetoothConnector(context, hasBle);
		}else {
			connector = new BluetoothConnector(context);
		} 
		// callback and handler are field initializers, so they already exist here before
		// onCreate's body runs.
		connector.setCallback(callback);
		deviceList = (ListView)this.findViewById(R.id.listview_show);
		TextView tv= (TextView) findViewById(R.id.textview_discovery_empty);
		if (tv != null) {
			deviceList.setEmptyView(tv);
		}
		deviceDtos.clear();
		// The starting list comes from devices the connector already holds. Mode 100 lets
		// filterDevices post a matching device right away.
		deviceDtos.addAll(filterDevices(connector.scannedDevices, serialNo, 100));
		adapter = new BluetoothListAdapter(deviceDtos, context);
		// The list only takes taps when canScan is true; otherwise it just shows the serial-number
		// match.
		if(!canScan()) {
			deviceList.setEnabled(false);
		} else{
			deviceList.setEnabled(true);
		}
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(new ItemClickListener(this));
		// After a failed connection, if the tips view exists, the tips are shown and no scan
		// starts. Setting the flag keeps filterDevices from posting until the confirm button
		// resets it.
		if (isConnectFail){ 
			if (errorTips != null) {
				//显示连接失败提示时不开始扫描
				isAutoConnectDevice = true;
				errorTips.setVisibility(View.VISIBLE);
			} else {
				connector.startScan();
			}
			
		} else {
			connector.startScan();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are swallowed while the device list is disabled, which covers a connection
		// in progress and the state where canScan is false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				if(null != deviceList && !deviceList.isEnabled()) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	} 
	
	/**
	 * Both integers are percentages of the display. A width of 80 on a 1280 px wide display gives
	 * 1280 * 80 / 100 = 1024 px, and multiplying before dividing keeps integer precision.
	 */
	private void setDialogSize() {
		int width = getResources().getInteger(R.integer.bluetoothlist_width_size);
		int height = getResources().getInteger(R.integer.bluetoothlist_height_size);
	
		
	    Window window = getWindow();
	    WindowManager.LayoutParams layoutParams = window.getAttributes(); 
	    // Replaces all window flags with FLAG_DIM_BEHIND and dims the content behind to 0.4.
	    layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; 
	    layoutParams.dimAmount = 0.4f; 
		window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth() * width / 100, 
				window.getWindowManager().getDefaultDisplay().getHeight() * height / 100);
	}
	
	/**
	 * True in fix mode with linkMode other than 2, or once TpmsManager.hasShownTip is set. When
	 * false, the list is cut down to the device whose name equals the serial.
	 */
	private boolean canScan(){
		if ((fixMode && DiagnoseStateManager.getInstance().linkMode != 2) || TpmsManager.hasShownTip) {
			return true;
		}
		return false;
	}
	
	/**
	 * Worked case outside TPMS gun mode with canScan false: serial "ABC123" and devices "abc123"
	 * and "XYZ" give a result holding only "abc123". With mode 100 and the flag clear, that device
	 * is also posted as message 5632 and the flag is set. In TPMS gun mode, names starting with
	 * "96078" are kept and all of them are returned; the serial only decides what gets posted.
	 */
	@SuppressWarnings("unchecked")
	ArrayList<BluetoothDeviceDto> filterDevices(ArrayList<BluetoothDeviceDto> deviceDtos, String serialNo, int mode){
		if (isTpmsgun) {
			ArrayList<BluetoothDeviceDto> tpmsgunDeviceDtos = new ArrayList<BluetoothDeviceDto>();

			if (deviceDtos != null
					&& deviceDtos.size() > 0) {
				for (int i = 0; i < deviceDtos.size(); i++) {
					BluetoothDeviceDto dto = deviceDtos.get(i);
					if (dto.name.startsWith("96078")) {
						tpmsgunDeviceDtos.add(deviceDtos.get(i));
					}
				}
			}

			if (canScan()) {
				return tpmsgunDeviceDtos;
			} else {
				for (int i = 0; i < tpmsgunDeviceDtos.size(); i++) {
					String btName = tpmsgunDeviceDtos.get(i).name;
					if (!serialNo.equalsIgnoreCase(btName)) {
						continue;
					}
					Logger.debug("devtag", "getBluetoothListDtoWithSerialNo BluetoothName =  " + tpmsgunDeviceDtos.get(i).name+" isAutoConnectDevice="+isAutoConnectDevice);
					if (mode == 100 && !isAutoConnectDevice){
						Logger.debug("devtag","isAutoConnectDevice state");
						isAutoConnectDevice = true;
						Message message = handler.obtainMessage(5632,tpmsgunDeviceDtos.get(i));
						handler.sendMessage(message);
					}
					// The loop stops at the first name match, so at most one message is posted per
					// call.
					break;
				}
				return tpmsgunDeviceDtos;
			}
		}

		if (canScan()) {
			return deviceDtos;
		} else {
			ArrayList<BluetoothDeviceDto> temp = new ArrayList<BluetoothDeviceDto>();
			for (int i = 0; i < deviceDtos.size(); i++) {
				String btName = deviceDtos.get(i).name;
				if (!serialNo.equalsIgnoreCase(btName)) {
					continue;
				}
				temp.add(deviceDtos.get(i));
				if (DebugLog.enabled) {
					DebugLog.log("BluetoothTpmsgunActivity", "getBluetoothListDtoWithSerialNo BluetoothName =  " + deviceDtos.get(i).name+" isAutoConnectDevice="+isAutoConnectDevice);
				}
				if (mode == 100 && !isAutoConnectDevice){
					if (DebugLog.enabled) {
						DebugLog.log("BluetoothTpmsgunActivity", "isAutoConnectDevice state");
					}
					isAutoConnectDevice = true;
					Message message = handler.obtainMessage(5632, deviceDtos.get(i));
					handler.sendMessage(message);
				}
				// Stops at the first match, so the result holds at most one device.
				break;
			}
			return temp;
		}
	}
	
	/**
	 * Closes the TpmsManager's current device and clears it, so a new link can replace it.
	 */
	final void disconnectTpmsGun() {
		TpmsManager tpmsManager = TpmsManager.getInstance(context);
		if(tpmsManager.device != null) {
			tpmsManager.device.physicalCloseDevice();
			tpmsManager.device = null;
		}	
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		// Scanning stops on every destroy, whatever the outcome of the connection.
		connector.stopScan();
		// The cancel broadcast and RESULT_CANCELED go out only in diagnose mode, with no
		// successful connection and no prior exit by the button.
		if (connectSucceeded) {
			// Do nuttin
		} else if (userExited == false && isDiagModel == true) {
        	// 界面关闭时发送取消连接的广播
        	Intent fIntent = new Intent();
        	fIntent.setAction("CancelConnectBuletooth");
        	sendBroadcast(fIntent);
        	setResult(Activity.RESULT_CANCELED);
        }
	}
	
	BluetoothCallback callback = new BluetoothListCallback(this);
	
	final Handler handler = new BluetoothListHandler(this);
	
	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		context = this;
		setDialogSize();
	}
	
	
	final void connectDevice(BluetoothLinkManager connection, BluetoothDeviceDto dto){
	   	// In diagnose mode the connection reports through a TpmsConnectListener bound to this
	   	// screen.
	   	if(isDiagModel) {
	   		connection.connectListener = new TpmsConnectListener(this);
	  	}
	   	// Restores the link mode saved in onCreate before the connection starts.
	   	DiagnoseStateManager.getInstance().linkMode = previousMode;
		if (connection != null) {
			BluetoothDevice device = dto.device;
			DebugLog.info("TpmsGunManager", "connect Bluetooth Device ");
			 // Classic links prefer the tiBluetooth path when the config enables it and it exists,
			 // falling back to classicBluetooth. BLE links use bleBluetooth. In each path, state 3
			 // calls onConnected instead of connecting again.
			 if (!connection.isBle) {
				 if (BluetoothModeConfig.getInstance().tiBluetoothEnabled && connection.tiBluetooth != null) {
					try {
						if (connection.tiBluetooth.getState() == 3) {
							connection.tiBluetooth.onConnected();
						} else {
							// The tiBluetooth path connects by address string, and any exception
							// is reported through onConnectError.
							connection.tiBluetooth.connect(device.getAddress());
						}
					} catch (Exception e) {									
						e.printStackTrace();
						connection.onConnectError();									
					}
	    		} else if (connection.classicBluetooth != null) {
    				if (connection.classicBluetooth.getState() == 3) {
	    				connection.classicBluetooth.onConnected();
	    			} else {
	    				connection.classicBluetooth.connect(device);
	                }
	    		}   
	    	} else {
	    		if (connection.bleBluetooth != null) {
    				if (connection.bleBluetooth.getState() == 3) {
	    				connection.bleBluetooth.onConnected();
	    			} else {
	    				connection.bleBluetooth.connect(device);
	                }
				}
	    	}  
			// The list and buttons stay disabled while connecting; the confirm button turns them
			// back on.
			deviceList.setEnabled(false);
			if(null != exitButton) {
				exitButton.setEnabled(false);
			}
			
			if (null != scanButton) {
				scanButton.setEnabled(false);
			}

			String btAddress=dto.address;
			String btName=dto.name;
			PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
			// Address and name are saved under separate keys for the TPMS gun and the main device,
			// so one never overwrites the other.
			if (isTpmsgun) {
				preferenceHelper.putString("bluetooth_address_tpmsgun", btAddress);
				preferenceHelper.putString("bluetooth_name_tpmsgun", btName);
			} else {
				preferenceHelper.putString("bluetooth_address", btAddress);
				preferenceHelper.putString("bluetooth_name", btName);
			}

		} else {
			if (DebugLog.enabled) {
				DebugLog.log("BluetoothTpmsgunActivity","当前不是蓝牙连接模式 需关闭当前设备");
			}
			// A null connection connects nothing and only shows this toast.
			ToastUtils.showToast(context, "Communication mode error!");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each press checks canScan again, because TpmsManager.hasShownTip or linkMode may have
		// changed since onCreate.
		if (id == R.id.btn_scan) {
			if(!canScan()) {
				deviceList.setEnabled(false);
			} else{
				deviceList.setEnabled(true);
			}
			connector.startScan();
		} else if (id == R.id.btn_exit) {
			connector.stopScan();			
			userExited = true;
			if(isDiagModel){
				Intent fIntent = new Intent();
	        	fIntent.setAction("CancelConnectBuletooth");
	        	sendBroadcast(fIntent);
	        	setResult(Activity.RESULT_CANCELED);
			}

			if (isTpmsgun) {
				Intent fIntent = new Intent();
				fIntent.setAction("CancelTpmsgunBuletooth");
				sendBroadcast(fIntent);
			}
			finish();
		} else if (id == R.id.btn_confirm) {
			// Hides the error tips and clears the flag so a later filterDevices pass can post a
			// match again.
			if (errorTips != null) {
				isAutoConnectDevice = false;
				errorTips.setVisibility(View.GONE);
			}
			
			if (deviceList != null) {
				deviceList.setEnabled(true);
			}
			
			if(null != exitButton) {
				exitButton.setEnabled(true);
			}
			
			if (null != scanButton) {
				scanButton.setEnabled(true);
			}
		}

	}

}
