package com.renvenix.x431pro.activity.diagnose.listenter;

import android.app.Fragment;

import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;

import java.util.ArrayList;

/**
 * <fragment对外提供回调接口>
 * 
 */
public interface IFragmentCallback {
	/**
	 * 
	 * 向Activity中添加Fragment
	 * 
	 * @param mFragment
	 *            待添加fragment
	 * @param tag
	 *            关闭tag
	 * @param isShare
	 *            是否共享fragment
	 */
	public void addFragmentStack(Fragment mFragment, String tag, boolean isShare);

	/**
	 * 设置底部操作按钮的点击监听器
	 * 
	 * @param listenter
	 *            各Fragment所实现的监听器
	 */
	public void setOnAcitivityCallback(OnKeyDownListenter listenter);

	/**
	 * 设置显示标题
	 */

	public void setMainTitle(String txt_name);

	/**
	 * 注册数据源更新监听器
	 */
	public void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter lister);

	/**
	 * 注销底部操作按钮的点击监听器
	 */
	public void removeCallbackListener();

	/**
	 * 设置Bar上记录按钮是否可以用
	 * 
	 * @param isShow
	 *            是否可以使用
	 * @param tag
	 *            当前选中的Tag
	 */
	public void setDatastreamRecordFlag(boolean isShow, int tag);

	/**
	 * 设置诊断软件运行信息
	 */
	public void setDiagnoseRunningInfo(DiagnoseRunningInfo info);

	/**
	 * 获取诊断软件运行信息
	 */
	public DiagnoseRunningInfo getDiagnoseRunningInfo();

	/**
	 * 退出诊断
	 * 
	 * @param requestcode
	 *            请求码
	 */
	public void exitDiagnoseRunning(int requestcode);

	/**
	 * 启动各个车系诊断软件
	 * 
	 * @param effect
	 *            车的效果图
	 */
	public void launchDiagnose(String softInfo, String effect);

	/**
	 * 启动远程诊断
	 * 
	 * @param mstate
	 *            当前诊断状态
	 */

	public void launchRemoteDiag(int mstate);

	/**
	 * 
	 * 获取diagser运行实时信息
	 * 
	 * @return RemoteDiagRunningInfo
	 */
	public RemoteDiagRunningInfo getRemoteDiagRunningInfo();

	/**
	 * 显示远程诊断对话框
	 * 
	 * @param reqcode
	 *            请求码
	 */
	public void showRemoteDialog(int reqcode);

    /**
     * 上传检测报告
     */
    public void upLoadSaveReport();

    /**
     * 连接蓝牙打印机
     * @param type 蓝牙类型
     * @param macAdress 设备地址
     */
    public void connectDrive(int type, String macAdress,String deviceName);

    /**
     * 提供给打印的接口
     * @param data 打印内容
     */
    public int printData(String data);

    /**
     * Each Send* method takes a command and its payload with an explicit length as a separate
     * argument, so the caller supplies that length.
     */
    public void SendFeedbackMessage(String command, String pdu, int length);
    /**
     * Mask variant sends several payload strings in one list under a single length.
     */
    public void SendFeedbackMaskMessage(String command, ArrayList<String> listPdu, int length);
    /**
     * Page-stream variant also passes the page index with the payload.
     */
    public void SendFeedbackPageStreamMessage(String command, String pdu, int pageIndex, int length);
    public void setAutoConnBluetooth();
	/**
	 * Takes the command, payload and length like the Send* methods, plus the message and data to
	 * show.
	 */
	public void sendCustomDialog(String pdu, String message, String command, String data, int length);
}
