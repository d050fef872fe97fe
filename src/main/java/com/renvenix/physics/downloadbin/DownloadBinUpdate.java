/*
 * Runs a firmware upgrade that sends a download.bin file to a DPU over an IPhysics link, and also
 * reads the DPU's hardware and version information. Every command goes through
 * downloadBinWriteByte, which clears the shared reply string, writes the bytes, and polls the
 * link's wait flag until a reply arrives or the timeout passes; the caller then reads the reply
 * with getCommand. Most command methods try up to three times. An upgrade runs in this order:
 * state check (2114), optional boot switch (2407), connect (2502), password check (2503), name and
 * length (2402), 4096-byte data chunks (2403), then MD5 (2404). Outcomes reach the listener as
 * numeric codes from worker threads.
 */
package com.renvenix.physics.downloadbin;

import android.text.TextUtils;

import com.renvenix.physics.downloadbin.util.Analysis;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.downloadbin.util.OrderMontage;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.utils.Bridge;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.physics.utils.DeviceUtils;
import com.renvenix.physics.utils.DownloadBinWriteByte;
import com.renvenix.physics.utils.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级download.bin包
 */
public class DownloadBinUpdate {
	
	/**
	 * Receives every result code; it is called on the worker threads, not on the thread that
	 * started the work.
	 */
	private OnDownloadBinListener mOnDownloadBinListener;
	/**
	 * Commands are written to this link's output stream, and replies are read back through its
	 * command string and wait flag.
	 */
	private IPhysics mIPhysics = null;
	private String TAG = "DownloadBinUp";
	/**
	 * Size of each file read and each data chunk; a whole block of 0xFF bytes this size is not
	 * sent.
	 */
	private final int PKG_SIZE = 4096;
	/**
	 * Default reply timeout in milliseconds; the file name and length command waits twice this,
	 * 10000 ms.
	 */
	private final int MAX_COMMAND_WAIT_TIME = 5000;
	/**
	 * Set by stopUpdate and read before each chunk and each send attempt in the data loop.
	 */
	private boolean isStopUpdate;

	public DownloadBinUpdate(OnDownloadBinListener onDownloadBinListener, IPhysics iPhysics) {
		mIPhysics = iPhysics;
		mOnDownloadBinListener = onDownloadBinListener;
	}

	/**
	 * Only the most recently started runnable is kept here.
	 */
	private UpdateDownloadBinRunable mUpdateBinRunable;
	/**
	 * A new runnable is created on every call with the given path and name. isStopUpdate is
	 * reset before every start.
	 */
	public void updateAsync(String pDownBin_Path, String pDownBin_Name) {
		mUpdateBinRunable = new UpdateDownloadBinRunable(pDownBin_Path, pDownBin_Name);
		// Cleared before the thread starts, so a stop from an earlier run does not abort the new
		// one.
		isStopUpdate = false;
		Thread t = new Thread(mUpdateBinRunable);
		t.start();
	}

	/**
	 * Runs updateDownloadBin on its own thread; the returned "1"/"2" is discarded and any
	 * exception is only printed.
	 */
	class UpdateDownloadBinRunable implements Runnable {
		String downBin_Path;
		String downBin_Name;

		public UpdateDownloadBinRunable(String pDownBin_Path, String pDownBin_Name) {
			downBin_Path = pDownBin_Path;
			downBin_Name = pDownBin_Name;
		}

		@Override
		public void run() {
			try {
				updateDownloadBin(downBin_Path, downBin_Name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private GetDPUVersionRunable mGetDPUVersionRunable;
	public void getDPUVersionAsync(String serialNo,String baseDir){
		// Each call uses its own serialNo and baseDir.
		mGetDPUVersionRunable = new GetDPUVersionRunable(serialNo, baseDir);
		Thread t=new Thread(mGetDPUVersionRunable);
		t.start();
	}
	
	class GetDPUVersionRunable implements Runnable {
		private String serialNo;
		private String dir;

		public GetDPUVersionRunable(String serialNo,String baseDir) {
			this.serialNo = serialNo;
			dir=baseDir;
		}

		@Override
		public void run() {
			// If the hardware read fails, code 10 is sent with an empty string; otherwise the
			// version is read and sent with code 9, and that version is empty if all three tries
			// fail.
			boolean isSucess = readDPUHardwareInfo(serialNo,dir);
			if(!isSucess){
				mOnDownloadBinListener.OnDownloadBinListener(10,"");
			}else{
				String downloadBinVer = readDPUVersionInfo2105(serialNo);
				mOnDownloadBinListener.OnDownloadBinListener(9,downloadBinVer);
			}
		}
	}
	
	/**
	 * Returns false only when the 2103 command gets no valid reply; a result with fewer than five
	 * entries still counts as success but is not saved.
	 */
	private boolean readDPUHardwareInfo(String serialNo,String baseDir){
		boolean isSucess = true;
		String[] info = readDPUDeviceInfo2103();
		if(info == null){
			isSucess = false;
		}else if(info.length >= 5){
			//存放硬件信息
			DeviceUtils.getInstance().saveDPUHardwareInfo(serialNo,baseDir ,info);
		}
		return isSucess;
	}

	
	/**
	 * Only the chunk loop checks this flag, so handshake steps already under way still run to the
	 * end.
	 */
	public void stopUpdate(){
		isStopUpdate = true;
	}

	/**
	 * 升级，谨慎
	 * @throws Exception
	 */
	private String updateDownloadBin(String pDownBin_Path, String pDownBin_Name) throws Exception {
		// Returns "1" on any failure and "2" on success; every failure reports code 6, except an
		// MD5 failure, which reports 4.
		File donwloadbin = new File(pDownBin_Path, pDownBin_Name);
		if (!donwloadbin.exists()) {
			MLog.e("dlbin","文件不存在");
			mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
			return "1";
		}
		// Mode "00" is treated as already in boot mode; any other value, including the empty
		// string when there is no reply, triggers a boot switch and then a two-second pause before
		// the next command.
		String mode = currentState2114();
		if(!mode.equalsIgnoreCase("00")){
			boolean sucess = SwitchtoBootMode();
			if(!sucess){
				MLog.e("dlbin","切换到boot升级模式失败");
				mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
				return "1";
			}else{
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
					return "1";
				}
			}
		}
		// The non-empty string returned by the connect step is passed straight into the password
		// check.
		String verify = requestConnect2502();
		if(TextUtils.isEmpty(verify)){
			MLog.e("dlbin","请求连接失败");
			mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
			return "1";
		}else{
			boolean verifysucess = passwordVerify2503(verify);
			if(!verifysucess){
				MLog.e("dlbin","校验失败");
				mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
				return "1";
			}else{
				MLog.e("dlbin","发送文件名字  = "+donwloadbin.getName());
				boolean sendFileNameLength = SendFileNameAndLength(donwloadbin);
				if(!sendFileNameLength){
					MLog.e("dlbin","发送文件名字失败");
					mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
					return "1";
				}
			}
		}
		long totalLen = donwloadbin.length();
		byte[] buff = new byte[PKG_SIZE];
		byte[] buffref = new byte[PKG_SIZE]; 
		// This reference block is all 0xFF; a read block equal to it is skipped but its length
		// still moves the write offset, so later chunks keep their true file offsets. For example,
		// if the second block of a 10000-byte file is all 0xFF, chunks go out at offsets 0 and
		// 8192.
		Arrays.fill(buffref,(byte)0xFF); 
		boolean iSuccess = false;
		InputStream fis = null;
		try {
			fis = new FileInputStream(donwloadbin);
			int writePos = 0;
			int count = 0;
			int counter=0;
			// read returns up to 4096 bytes, so only the last block can be shorter.
			while ((count = fis.read(buff)) > 0) {
				if(isStopUpdate){
					iSuccess = false;
					break;
				}
				if(Arrays.equals(buff, buffref)){
					writePos += count;
					MLog.e("dlbin", "无效数据不发送，只修改偏移地址  "+"writePos=="+writePos+"totalLen ");
					mOnDownloadBinListener.OnDownloadBinListener(8, writePos, totalLen);
					continue;
				}
				counter++;
				MLog.e("dlbin", "发送第"+counter+"包文件内容数据count=="+count);
				byte[] params = null;
				// A short last block is copied into an array of exact size so that only count
				// bytes go into the params. For example, a 10000-byte file reads 4096, 4096 and
				// 1808; the last chunk is a 1808-byte copy at offset 8192.
				byte[] rest = new byte[count];
				if(count<PKG_SIZE){
					System.arraycopy(buff, 0, rest, 0, count);
					params = DpuOrderUtils.dataChunkParams(writePos, rest, count);
				}else{
					params = DpuOrderUtils.dataChunkParams(writePos, buff, count);
				}
				byte[] sendOrder = OrderMontage.sendUpdateFilesContent2403(params);
				MLog.e("dlbin", "sendUpdateFilesContent2403 sendOrder=="+ByteHexHelper.bytesToHexString(sendOrder));
				int flag;
				if(sendOrder.length>0){
					flag = 0;
					// Up to three attempts per chunk; an empty reply or a failed 2403 check uses
					// one attempt, and a stop request ends the loop at once as a failure.
					for(;flag<3;){
						if(!isStopUpdate){
							downloadBinWriteByte(sendOrder,mIPhysics);
							String backOrder = mIPhysics.getCommand();
							if(TextUtils.isEmpty(backOrder)){
								flag++;
								iSuccess = false;
								continue;
							}else{
								byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
								AnalysisData analysisData = Analysis.analysis(sendOrder,receiveOrder);
								boolean analysis2403 = Analysis.analysis2403(analysisData);
								if(analysis2403){
									iSuccess = true;
									break;
								}else{
									iSuccess = false;
									flag++;
									continue;
								}
							}
						}else{
							iSuccess = false;
							break;
						}
					}
					// The offset moves only after the DPU confirms the chunk, so a retry resends
					// the same offset, and any chunk that fails after three tries ends the
					// transfer.
					if(iSuccess){
						writePos += count;
						MLog.e("dlbin", " writePos=="+writePos+"totalLen "+totalLen+"flag  "+flag +"isStopUpdate "+ isStopUpdate);
						mOnDownloadBinListener.OnDownloadBinListener(8, writePos, totalLen);
					}else{
						iSuccess = false;
						break;
					}
				}else{
					iSuccess = false;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// An empty file, or one made only of skipped 0xFF blocks, never sets iSuccess, so it fails
		// here.
		if(!iSuccess){
			mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
			return "1";
		}
		
		try {
			// The MD5 covers the whole file, including the 0xFF blocks that were never sent.
			String md5_downloadbin = ByteHexHelper.calculateSingleFileMD5sum(donwloadbin);
			boolean isSend = sendUpdateFileMd5(md5_downloadbin);
			if(!isSend){
				mOnDownloadBinListener.OnDownloadBinListener(4, 0, 0);
				MLog.e("dlbin", "download.bin MD5校验失败!");
				return "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			mOnDownloadBinListener.OnDownloadBinListener(4, 0, 0);
			MLog.e("dlbin", "download.bin MD5校验出现异常!");
			return "1";
		}
		
		try {
			// Pauses three seconds after the DPU accepts the MD5 and before success is reported;
			// an interrupt only shortens the pause.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(iSuccess){
			mOnDownloadBinListener.OnDownloadBinListener(7, 0, 0);
			return "2";
		}else{
			mOnDownloadBinListener.OnDownloadBinListener(6, 0, 0);
			return "1";
		}
		
	}
	
	/**
	 * 请求连接
	 */
	public String requestConnect2502(){
		// Returns the first non-empty value from analysis2502, or "" after three empty or rejected
		// replies, or when the built command is empty.
		String succeed = "";
		byte[] sendOrder = OrderMontage.requestConnect2502();
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					succeed = Analysis.analysis2502(analysisData);
					if(succeed.length()>0){break;}else{flag++;continue;}
				}
			}
		}
		return succeed;
	}

	/**
	 * 密码校验
	 * @param verify
	 */
	public boolean passwordVerify2503(String verify) {
		// Sends the string from the connect step back in the 2503 command; true on the first
		// accepted reply, false after three failures.
		boolean succeed = false;
		byte[] sendOrder = OrderMontage.securityCheck2503(verify);
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					succeed = Analysis.analysis2503(analysisData);
					if(succeed){break;}else{ flag++;continue;}
				}
			}
		}
		return succeed;
	}
	
	/**
	 * 获取下载程序软件版本信息的
	 */
	public String readDPUVersionInfo2105(String serialNo) {
		// Element 1 of the parsed list is returned as the version, and the whole list is saved
		// under serialNo; stays "" if no reply is valid.
		String downloadBinVer = "";
		byte[] sendOrder = OrderMontage.DPUVer2105();
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					if(analysisData.getState()){
						ArrayList<String> softinfo = Analysis.analysis2105(analysisData);
						downloadBinVer = softinfo.get(1);
						DeviceUtils.getInstance().saveDPUSoftInfo(serialNo,softinfo);
						break;
					}else{
						flag++;
						continue;
					}
				}
			}
		}
		return downloadBinVer;
	}
	
	private String[] readDPUDeviceInfo2103(){
		// Stays null unless a reply passes the state check; readDPUHardwareInfo treats null as
		// failure.
		String[] deviceinfo = null;
		byte[] sendOrder = OrderMontage.DPUVerInfo2103();
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder);
					if(analysisData.getState()){
						deviceinfo = Analysis.analysis2103(analysisData);
						break;
					}else{
						flag++;
						continue;
					}
				}
			}
		}
		return deviceinfo;
	}
	
	/**
	 * 获取DPU的工作状态
	 */
	public String currentState2114() {
		byte[] sendOrder = OrderMontage.currentStatus2114();
		// Stays "" when no valid reply arrives, which updateDownloadBin then treats as not in boot
		// mode.
		String runnningmode = "";
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					
					if(analysisData.getState()){
						runnningmode =  Analysis.analysis2114(analysisData);
						break;
					}else{
						flag++;
						continue;
					}
				}
			}
		}
		return runnningmode;
	}
	
	/**
	 * 进入Boot模式
	 */
	public boolean SwitchtoBootMode() {
		// True on the first reply that analysis2407 accepts; false after three empty or rejected
		// replies.
		boolean succeed = false;
		byte[] sendOrder = OrderMontage.updateFirmware2407();
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					succeed = Analysis.analysis2407(analysisData);
					if(succeed){
						break;
					}else{
						flag++;
						continue;
					}
				}
			}
		}
		return succeed;
	}
	
	/**
	 * 设置待升级的文件名和长度
	 */
	public boolean SendFileNameAndLength(File downloadBinFile){
		boolean succeed = false;
		byte[] sendOrder = OrderMontage.sendFileNameAndLength2402(downloadBinFile);
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				// This step uses a doubled timeout, MAX_COMMAND_WAIT_TIME*2.
				downloadBinWriteByte(sendOrder,mIPhysics,MAX_COMMAND_WAIT_TIME*2);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					succeed = Analysis.analysis2402(analysisData);
					if(succeed){
						break;
					}else{
						flag++;
						continue;
					}
				}
			}
		}
		return succeed;
	}
	
	/**
	 * 发送download.bin的MD5值
	 */
	public boolean sendUpdateFileMd5(String md5) {
		boolean succeed = false;
		// True on the first reply that analysis2404 accepts for this MD5 string.
		byte[] sendOrder = OrderMontage.sendUpdateFileMd52404(md5);
		int flag;
		if(sendOrder.length>0){
			flag = 0;
			for(;flag<3;){
				downloadBinWriteByte(sendOrder,mIPhysics);
				String backOrder = mIPhysics.getCommand();
				if(TextUtils.isEmpty(backOrder)){
					flag++;
					continue;
				}else{
					byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
					AnalysisData analysisData = Analysis.analysis(sendOrder,
							receiveOrder,mOnDownloadBinListener);
					succeed = Analysis.analysis2404(analysisData);
					if(succeed){
						break;
					}else{
						flag++;
						continue;
					}
				}
			}
		}
		return succeed;
	}
	
	/**
	 * 验证待升级文件的MD5
	 */
	public boolean ValidateAllFilesMd5(HashMap<String, String> md5info) {
		// Runs the send on a separate DownloadBinWriteByte thread and joins it, then compares the
		// MD5 of each file the DPU reports with md5info.
		String backOrder = "";
		byte[] sendOrder = OrderMontage.ValidateAllFilesMd52408();
		boolean succeed = false;
		int flag = 0;
		for(;flag<3;){
			// If the built command is empty, backOrder stays "" and that empty reply is still
			// analysed, which uses up an attempt.
			if(sendOrder.length>0){
				Bridge bridge = new Bridge();
				Runnable dynamic = new DownloadBinWriteByte(bridge, sendOrder, mIPhysics);
				mIPhysics.setCommand("");
				Thread t=new Thread(dynamic);
				t.start();
				try {
					t.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				backOrder = mIPhysics.getCommand();
			}
			byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
			AnalysisData analysisData = Analysis.analysis(sendOrder,
					receiveOrder,mOnDownloadBinListener);
			if(analysisData.getState()){
				// Payload layout: a status byte, and when it is 0x00 a file count built from the
				// first two bytes, then for each file a 2-byte big-endian name length, the name,
				// and 32 MD5 text bytes.
				byte[] temp = DpuOrderUtils.filterOutCmdParameters(receiveOrder);
				if(temp == null || temp.length == 0){
					return false;
				}
				if(temp[0] == 0x00){
					if(temp.length < 2){
						return false;
					}
					int fileNum = ((temp[0] & 0xFF) <<8) | (temp[1] & 0xFF);
					int offset = 2;
					HashMap<String, String> fileMd5s = new HashMap<String, String>();
					for(int j = 0; j < fileNum; j ++){
						if(offset + 2 > temp.length){
							return false;
						}
						int fileNameLen = ((temp[offset] & 0xFF) <<8) | (temp[offset+1] & 0xFF);
						// Rejects a zero length, or an entry whose name plus 32 MD5 bytes would
						// run past the payload, before any array is indexed.
						if(fileNameLen < 1 || offset + 2 + fileNameLen + 32 > temp.length){
							return false;
						}
						// The last byte counted in the name length is not copied. For example, a
						// length of 13 copies 12 name bytes, reads the MD5 at offset+15, and moves
						// the next entry to offset+47.
						byte[] filename_bytes = new byte[fileNameLen-1];
						for(int i = 0; i < fileNameLen-1; i++){
							filename_bytes[i] = temp[offset + 2 + i];
						}
						byte[]md5bytes = new byte[32];
						for(int i = 0; i < 32; i++){
							md5bytes[i] = temp[offset + 2 + fileNameLen + i];
						}
						String fileName = new String(filename_bytes);
						String md5OnDpu = new String(md5bytes);
						fileMd5s.put(fileName, md5OnDpu);
						offset = offset + fileNameLen + 2 + 32;
					}
					Map<String, String> md5InDevice = fileMd5s;
					// Each MD5 the DPU reports must equal md5info's value for that name; a name
					// missing from md5info gives null and fails. Entries only in md5info are not
					// checked.
					for(Map.Entry<String, String> e : md5InDevice.entrySet()){
						String fileName = e.getKey();
						String md5Device = e.getValue();
						if(!md5Device.equals(md5info.get(fileName))){
							return false;
						}
					}
					succeed = true;
				}else{
					succeed = true;
				}
				break;
			}else{flag++;continue;}
		}
		return succeed;
	}
	
	/**
	 * 校验升级完成
	 */
	public boolean ValidateUpdateFinished() {
		// Three tries, same thread-and-join send as ValidateAllFilesMd5; true on the first reply
		// that analysis2405 accepts.
		boolean succeed = false;
		byte[] sendOrder = OrderMontage.ValidateUpdateFinished2405();
		String backOrder = "";
		int flag = 0;
		for(;flag<3;){
			if(sendOrder.length>0){
				Bridge bridge = new Bridge();
				Runnable dynamic = new DownloadBinWriteByte(bridge, sendOrder, mIPhysics);
				mIPhysics.setCommand("");
				Thread t=new Thread(dynamic);
				t.start();
				try {
					t.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				backOrder = mIPhysics.getCommand();
			}
			byte[] receiveOrder = ByteHexHelper.hexStringToBytes(backOrder);
			AnalysisData analysisData = Analysis.analysis(sendOrder,
					receiveOrder,mOnDownloadBinListener);
			succeed = Analysis.analysis2405(analysisData);
			if(succeed){
				break;
			}else{
				flag++;
				continue;
			}
		}
		return succeed;
	}
	
	/**
	 * Uses the default 5000 ms timeout.
	 */
	private void downloadBinWriteByte(byte[] sendOrder ,IPhysics iPhysics){
		downloadBinWriteByte(sendOrder, iPhysics, MAX_COMMAND_WAIT_TIME);
	}
	
	/**
	 * 执行指令的封装
	 * @param sendOrder
	 * @param iPhysics
	 */
	private void downloadBinWriteByte(byte[] sendOrder ,IPhysics iPhysics ,int maxWaitTime){
		// The wait flag is raised before writing; the polling loop below runs until it drops or
		// maxWaitTime passes.
		iPhysics.setCommand_wait(true);
		// Clears the previous reply so an empty string after return means that this command got no
		// answer.
		mIPhysics.setCommand("");
		OutputStream outputStream = iPhysics.getOutputStream();
		try {
			outputStream.write(sendOrder);
		} catch (IOException e) {
			e.printStackTrace();
			// On a write error the flag and reply are cleared, so the caller sees an empty reply
			// and counts one failed try.
			iPhysics.setCommand_wait(false);
			mIPhysics.setCommand("");
			return;
		}
		long wait = new Date().getTime();
		try {
			Thread.sleep(100); //第一次
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		while(mIPhysics.getCommand_wait()){
			long tmp = new Date().getTime() - wait;
			// On timeout the reply is emptied so the caller counts a failed try. Polling every 100
			// ms means the real wait can run up to about 100 ms over maxWaitTime.
			if(tmp > maxWaitTime){
				iPhysics.setCommand_wait(false);
				mIPhysics.setCommand("");
				break;
			}
			try {
				Thread.sleep(100); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
