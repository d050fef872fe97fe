package com.renvenix.diagnosemodule.utils;

/**
 * 消息类型
 */
public class MessagerInfo {

    // 诊断
    /** 诊断初始化信息 */
    public static final int CLIENT_InitMessager = 0;
    /** 通用信息 */
    public static final int CLIENT_LaunchDiag = 1;
    /** 诊断发送反馈版本信息 */
    public static final int CLIENT_FeedbackCmd_Normal = 3;
    /** 诊断发送反馈串口大数据信息 */
    public static final int CLIENT_FeedbackCmd_PageDataStream = 4;
    /** 返回信息 */
    public static final int CLIENT_KeyBack = 5;
    /** 诊断支持设备连接初始化信息 */
    public static final int CLIENT_LaunchDiagWithDevice = 6;
    /** 诊断支持wifi连接信息 */
    public static final int CLIENT_LaunchWifi = 7;
    /** 远程诊断信息 */
    public static final int CLIENT_LaunchRemoteDiag = 8;
    /** 诊断发送关闭窗口 */
    public static final int CLIENT_SendCustomDialog = 12;
    /** 诊断数据流数据 */
    public static final int CLIENT_DiagnoseDatastreamRecord = 13;
    /** 诊断发送退出Diagfailed */
    public static final int CLIENT_FeedbackCmd_Mask = 15;
    /** 诊断接收诊断log */
    public static final int CLIENT_DIAGNOSE_LOG_DATA = 16;

    // Remote Diagnose
    /** 远程诊断返回服务文件菜单信息 */
    public final static int CLIENT_RemoteDiagCmd_Menu = 17;
    /** 远程诊断特殊命令 */
    public final static int CLIENT_RemoteDiagCmd_Special = 18;
    /** 远程诊断诊断配置信息 */
    public final static int CLIENT_RemoteDiag_Config = 20;
    /** 远程诊断滚动信息 */
    public final static int CLIENT_RemoteDiag_ScrollPage = 22;

    // 诊断端与服务端的共同数据
    /** 诊断信息只走诊断端 */
    public final static int CLIENT_FeedbackCmd_BYTEDATA = 24;
    /** 设备信息发生变化信息 */
    public final static int CLIENT_DEVICE_INFORMATION_CHANGED = 25;
    /** 读取vin */
    public final static int CLIENT_READ_VIN_BY_OBD = 26;
    /** 远程成功退出诊断返回到主菜单时的消息 */
    public final static int EXIT_DIAGNOSE_WITH_HOME_BUTTON = 27;

    /** 自动连接蓝牙 */
    public final static int CLIENT_LaunchAutoConnBluetooth = 11;
    /** 设置int型数据 */
    public final static int CLIENT_FEEDBACK_INT_DATA = 27;
    /** 将数据设置到so中 */
    public final static int CLIENT_FeedbackData_to_so = 28;
    /** 将数据设置到diagSoft中 */
    public final static int CLIENT_FeedbackData_to_DiagSoft = 29;
    /** 将数据设置到 TpmsGunSoft */
    public final static int CLIENT_FeedbackData_to_TpmsgunSoft = 30;

    // 服务端的数据
    /** 诊断返回数据存储到本地测试文件 */
    public final static int SERVICE_DiagnoseData = 50;
    /** 传输当前远程诊断状态 */
    public final static int SERVICE_RemoteDiagStatus = 51;
    /** 传输退出远程诊断命令 */
    public final static int SERVICE_RemoteDiagExit = 52;
    /** 诊断log数据状态 */
    public final static int SERVICE_DIAGNOSE_LOG_DATA = 53;

    // 远程诊断修正
    /** 远程诊断刷新 */
    public final static int SERVICE_RemoteDiagData_Click = 54;
    /** 远程诊断配置数据 */
    public final static int SERVICE_RemoteDiag_Config = 55;
    /** 远程诊断数据自动更新 */
    public final static int SERVICE_RemoteDiag_ScrollPage = 56;

    /** 工作消息通知主线程 */
    public final static int SERVICE_DEVICE_INFORMATION_CHANGED = 57;
    /** 设备信息未归还 */
    public final static int SERVICE_DEVICE_INFORMATION_NOT_QUIT_CAR = 58;

    /** 远程诊断设置数值 */
    public final static int SERVICE_RemoteDiag_SetValues = 59;

    // 远程诊断2.0
    /** 服务端返回远程处诊断工具返回的数据， */
    public final static int SERVER_DIAGNOSE_COMMAND_LOCALSOCKET_SATAE = 105;
    /** 获取与remotediag 连接的车型信息， */
    public final static int REMOTE_VEHICLES_INFO = 101;
    /** 返回远程车型的信息给remoteDiag。 */
    public final static int SERVER_REMOTE_VEHICLES_INFO = 102;
    /** 远程在线升级信息传诊断端 */
    public final static int REMOTE_FEEDBACK_JSON = 99;

    /**
     * Code 10055 lies well outside the 0–108 block that the other message types use, and below
     * REMOTE_CMD_MESSAGE (37120). Like every constant here it is a static final int, so its value
     * is copied into callers when they compile. Changing it means rebuilding every module that
     * reads it.
     */
    public final static int REMOTE_FEEDBACK_TECH_JSON = 10055;

    /** 服务端返回web服务器控制命令json 连接与 断开连接消息 */
    public final static int SERVER_WEB_REMOTE_TECH_CMD = 107;

    /**
     * Code 103 fills the gap between SERVER_REMOTE_VEHICLES_INFO (102) and REMOTE_OTHER_MESSAGE
     * (104) in the remote diagnosis 2.0 block. No other constant in this class holds 103.
     */
    public final static int WEB_REMOTE_LISTENER = 103;

    /**
     * Code 108 is one above SERVER_WEB_REMOTE_TECH_CMD (107), and no other constant in this class
     * uses it. A new message type added here should take a value not already listed above.
     */
    public final static int UPDATE_VOLTAGE_SHOW = 108;

    /** 远程发送的其他信息通知 */
    public final static int REMOTE_OTHER_MESSAGE = 104;

    /** 远程过程执行过程中诊断端不稳定时返回的消息 */
    public static final int SERVICE_DIAGNOSE_ERROR_STATE = 106;
    /** 判断远程中途是否会变化的类型 */
    public static final int SERVICE_DIAGNOSE_ERROR_STATE_TYPE_2117_VERIFY = 1;
    /** 判断远程中途是否退出状态的类型 */
    public static final int SERVICE_DIAGNOSE_ERROR_STATE_TYPE_DISCONNECT_STATUS = 2;

    /** 远程命令消息 */
    public static final int REMOTE_CMD_MESSAGE = 37120;
}
