/*
 * Gathers the constants of the sharing feature in one holder. These are an enum of operations and
 * one of their outcomes, two enums that pair file and circle types with string codes, the external
 * save directory, and int codes, flags and string names. The class has no instance state or
 * behavior; code is passed around as these values, and enum codes are read through getValue.
 */
package com.renvenix.newgolo.data.dao.sharelog;

import android.os.Environment;

public class ShareData {

	/**
	 * INVALID_OP is declared first, so it is ordinal 0 and the first element of values().
	 */
	static public enum ThreadOP {
		INVALID_OP, // 非法操作
		REFRESH_CONTACT, // 联系人更新
		SEND_FRIEND_SHARE, // 发送分享
		UPLOAD_SHARE_FILE, // 上传分享文件
		GET_FRIENDS_SHARE, // 获取好友分享
		GET_PUBLIC_SHARE, // 获取公开分享
		DELETE_SHARE, // 删除分享
		SEND_COMMENT, // 发表评论
		DELETE_COMMENT, // 删除评论
		ADD_COLLECT, // 收藏分享
		DOWNLOAD_FILE, // 下载文件
		DOWNLOAD_IMAGE, // 下载图片
		DOWNLOAD_VOICE, // 下载录音
		TRANSMIT_SHARE, // 转发分享
		GET_PERSONAL_SHARE, // 收藏或者我的分享
		GET_MESSAGE, // 获取我或者好友的新消息
		SEND_ATTITUDE, // 发送点赞
		DELETE_ATTITUDE, // 取消点赞
		GET_SHARE_BY_ID, // 获取单条分享
		GET_SHARE_HOME,//首页分享
		SET_SHARE_HOME//设置首页分享
	}

	/**
	 * Most operations have a _SUC and _FAIL pair; the general failures come first, so
	 * OP_EXCEPTION_FAIL is ordinal 0.
	 */
	static public enum OpResult {
		OP_EXCEPTION_FAIL, // 操作异常失败
		OP_SIGN_VALID, // 客户端时间验证不通过
		OP_PARAMS_FAIL, // 参数不足验证失败
		SEND_SHARE_BEG, // 开始发送分享
		SEND_FRIEND_SHARE_SUC, // 发送好友分享成功
		SEND_FRIEND_SHARE_FAIL, // 发送好友分享失败
		UPLOAD_SHARE_FILE_SUC, // 上传分享文件成功
		UPLOAD_SHARE_FILE_FAIL, // 上传分享文件失败
		GET_FRIEND_SHARE_SUC, // 获取好友分享日志和评论成功
		GET_FRIEND_SHARE_FAIL, // 获取好友分享日志和评论失败
		GET_PUBLIC_SHARE_SUC, // 获取公开分享日志和评论成功
		GET_PUBLIC_SHARE_FAIL, // 获取公开分享日志和评论失败
		DELETE_SHARE_SUC, // 删除分享成功
		DELETE_SHARE_FAIL, // 删除分享失败
		DELETE_COMMENT_SUC, // 删除评论成功
		DELETE_COMMENT_FAIL, // 删除评论失败
		SEND_COMMENT_SUC, // 发表评论成功
		SEND_COMMENT_FAIL, // 发表评论失败
		DOWNLOAD_FILE_BEG, // 开始下载文件
		DOWNLOAD_FILE_SUC, // 下载文件成功
		DOWNLOAD_FILE_FAIL, // 下载文件失败
		DOWNLOAD_IMAGE_SUC, // 下载图片成功
		DOWNLOAD_IMAGE_FAIL, // 下载图片失败
		GET_PERSONAL_SUC, // 获取收藏或者我的分享消息成功
		GET_PERSONAL_FAIL, // 获取收藏或者我的分享消息失败
		ADD_COLLECT_SUC, // 收藏分享成功
		ADD_COLLECT_FAIL, // 收藏分享失败
		TRANSMIT_SHARE_SUC, // 转发分享成功
		TRANSMIT_SHARE_FAIL, // 转发分享失败
		GET_PATH_SUC, // 获取文件路径成功
		GET_FILE_SUC, // 选取文件成功
		REFRESH_TASK, // 更新列表
		LOCATION, // 定位完毕
		REFRESH_CONTACT_TASK, // 更新联系人完毕
		GET_MESSAGE_SUC, // 获取最新分享消息成功
		GET_MESSAGE_FAIL, // 获取最新分享消息失败
		SEND_ATT_SUC, // 发送点赞成功
		SEND_ATT_FAIL, // 发送点赞失败
		DELETE_ATT_SUC, // 取消点赞成功
		DELETE_ATT_FAIL, // 取消点赞失败
		GET_SHARE_BY_ID_SUC, // 获取某条分享日志成功
		GET_SHARE_BY_ID_FAIL, // 获取某条分享日志失败
		GET_SHARE_HOME_SUC,//获取首页分享
		GET_SHARE_HOME_FAIL,
		SET_SHARE_HOME_SUC,//设置首页分享
		SET_SHARE_HOME_FAIL
	}

	// 分享的文件类型
	static public enum FileType {
		/**
		 * The code is a string kept apart from the ordinal, though the two match here:
		 * FILE_VOICE.getValue() is "2" and FILE_VOICE.ordinal() is 2. Inserting a constant
		 * mid-list changes ordinals but not getValue.
		 */
		FILE_COMMON("0"), // 普通文档 0
		FILE_IMAGE("1"), // 图文 1
		FILE_VOICE("2"), // 语音 2
		FILE_LOATION("3");// 位置 3

		private final String value;

		FileType(String tmpValue) {
			this.value = tmpValue;
		}

		public String getValue() {
			return this.value;
		}
	}

	// 分享的朋友圈类型
	static public enum CircleType {
		/**
		 * The codes run "0" to "7" in declaration order with no gaps, one per constant.
		 */
		CIRCLE_FRIEND("0"), // 友友圈
		CIRCLE_LIFE("1"), // 生活圈
		CIRCLE_ROAD("2"), // 路况圈
		CIRCLE_KEEP("3"), // 保养圈
		CIRCLE_REPACK("4"), // 维修圈
		CIRCLE_DRIVER("5"), // 驾驶圈
		CIRCLE_PERSONAL("6"), // 个人空间
		CIRCLE_MESSAGE("7"); // 新消息

		private final String value;

		CircleType(String tmpValue) {
			this.value = tmpValue;
		}

		public String getValue() {
			return this.value;
		}
	}

	/**
	 * Evaluated once, when the class loads. A root of /sdcard gives "/sdcard/renvenix/", and the
	 * value is not refreshed if storage changes later.
	 */
	public static final String SavePath = Environment.getExternalStorageDirectory() + "/renvenix/";

	/**
	 * These are compile-time constants, so blocks guarded by them are dropped while they are
	 * false, and other classes inline the value; changing either one means recompiling those
	 * classes.
	 */
	public static final boolean ISTEST = false;
	public static final boolean ISSHOW = false;
	
	public static final String TAG = "zxy-test";
	public static final String SENT_SHARE_IMAGE = "sendShareImage";

	public static final int COLUMNSNUM = 4;
	public static final int COLUMNSPACE = 20;

	public static final int ADD_POSITION = 1;
	public static final int DEL_POSITION = 0;

	public static final int GET_NEW_MESSAGE = 0;
	public static final int GET_MORE_MESSAGE = 1;

	public static final String SHARE_VERSION = "1.1.1.9";// 最低支持客服端版本号

	/**
	 * The four attitude codes run 0 to 3 with no gaps.
	 */
	public static final int ATTITUDE_HAPPY = 0;// 开心
	public static final int ATTITUDE_ANGEL = 1;// 天使
	public static final int ATTITUDE_SAD = 2;// 生气
	public static final int ATTITUDE_GLAD = 3;// 大哭

	/**
	 * Ten int codes run 1 to 10 with no repeats, so each one differs from all the others.
	 * EXTRA_FILE_CHOOSER below is a string and not part of this sequence.
	 */
	public static final int TAKE_PHOTO_MARK = 1;
	public static final int SELECT_PHOTO_MARK = 2;
	public static final int SELECT_FILE_MARK = 3;
	public static final int EXTRA_LOCATION_CHOOSER = 4;
	public static final int EXTRA_REMINDER_CHOOSER = 5;
	public static final int EXTRA_OPEN_AREA_CHOOSER = 6;
	public static final int SELECT_REPORT_MARK = 7;
	public static final int EXTRA_PATH_CHOOSER = 8;
	public static final int SAVE_FILE_MARK = 9;
	public static final int SELECT_CITY_MARK = 10;
	public static final String EXTRA_FILE_CHOOSER = "filePath";

	public static final String PATH_GET_ACTION = "PATH";

	/**
	 * These constants take effect through their text, not the field names. Renaming a field keeps
	 * behavior, but editing a literal changes what is matched.
	 */
	public static final String SHARE_REFRESH_TIME = "shareRefreshTime";
	public static final String SHARE_FRIEND_REF = "shareFriendRefreshTime";
	public static final String SHARE_LIFE_REF = "shareLifeRefreshTime";
	public static final String SHARE_TRAFFIC_REF = "shareTrafficRefreshTime";
	public static final String SHARE_KEEP_REF = "shareKeepRefreshTime";
	public static final String SHARE_REPACK_REF = "shareRepackRefreshTime";
	public static final String SHARE_DRIVE_REF = "shareDriveRefreshTime";
	public static final String SHARE_PERSONAL_REF = "sharePersonalRefreshTime";
	public static final String SHARE_VOICE_READ = "shareVoiceIsRead";
	public static final String SHARE_LOCAL_ID = "111";
	public static final String SHARE_DRAFT_ID = "222";
	public static final String SHARE_HOT = "ishot";
	public static final String SHAREID_SP = "shareID";
	public static final String SHAREIMAGE = "sharedImage";
	public static final String SHAREFILE = "sharedFile";
	public static final String SHARENIKENAME = "sharedNickName";
	public static final String SHAREMESG = "sharedunread";
	public static final String SHAREDRAFT = "shareDraftID";
	public static final String SHARE_PUBLIC = "public_share";
	public static final String SHAREMESGALL = "all";
	public static final String SHAREOPEN_SP = "ShareOpenUser";
	public static final String SHARELOCALOPEN = "shareLocalOenUsers";
	public static final String SHARE_DAVID = "&&&";
	public static final String SHARE_CITY = "shareCityState";
	public static final String SHARE_DEFALUT_CITY = "0";
	public static final String SHARE_DEFALUT_IMAGE = "share_default_bg";
	public static final String SHARE_S_B_SP = "shareServerToBaidu";

	public static final String SHARE_B_S_SP = "shareBaiduToServer";

	public static final String SHARE_STATE_SP = "shareState";
	public static final String SHARE_BCODE = "bcodecity";
	public static final String SHARE_SCODE = "scodecity";
	public static final String SHARE_SNAME = "snamecity"; // 关键词、当前用户所在城市来源
	public static final String SHARE_CITY_REQUEST_KEY = "YOUR_CITY_REQUEST_KEY";

	public static final String FRIEND_BG_SP = "shareFriendBackground";
	/**
	 * Equals the code of FileType.FILE_VOICE, "2".
	 */
	public static final String PUBLIC_VOICE_TYPE = "2";
	public static final String SHARE_HOME_PIC = "shareHomePic";

	public static final int THUMB_IMAGE = 0;
	public static final int ORIGIN_IMAGE = 1;
	/**
	 * These strings equal FileType codes: "0" for FILE_COMMON, "1" for FILE_IMAGE and "2" for
	 * FILE_VOICE.
	 */
	public static final String UPLOAD_FILE_TYPE = "0";
	public static final String UPLOAD_IAMGE_TYPE = "1";
	public static final String UPLOAD_VOICE_TYPE = "2";
	/**
	 * This pair uses its own numbering: voice is "1" here but "2" in FileType and
	 * UPLOAD_VOICE_TYPE, so the two sets cannot be swapped for each other.
	 */
	public static final String SHARE_TYPE_TEXT = "0";

	public static final String SHARE_TYPE_VOICE = "1";
	public static final String REFRESH_TASK = "refresh_task";

	public static final String REFRESH_CONTACT = "refresh_contact";

	public static final String REFRESH_CONTACT_VOER = "refresh_contact_over";
	
	public static final String SEND_SHARE_RESULT = "send_share_result";
	public static final String SEND_SHARE_SIGN_VALID = "send_share_sign_valid";
	public static final String SEND_SHARE_EXCEP = "send_share_excep";
	
	/**
	 * These are negative, -2 to -4, so they differ from every other int constant in this class,
	 * all of which are 0 or above. The OpResult enum has its own SEND_SHARE_BEG, which is a
	 * separate value of another type.
	 */
	public static final int SEND_SHARE_BEG = -2;
	public static final int SEND_SHARE_SUC = -3;
	public static final int SEND_SHARE_FAIL = -4;
	
	/**
	 * Shares the value 0 with DEL_POSITION, GET_NEW_MESSAGE, ATTITUDE_HAPPY and THUMB_IMAGE, so it
	 * cannot be told apart from them by value alone.
	 */
	public static final int DETAIL_RETURN_OP = 0;
	
}
