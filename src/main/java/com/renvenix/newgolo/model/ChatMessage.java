/*
 * Models one chat message that is stored as a row of the message table and passed between
 * components as a Parcelable. Fixed fields such as room, speaker, status, read flag and time sit
 * beside two JSON objects: content holds the message payload and expansion holds local extras such
 * as file paths and the played mark. Nearly every getter and setter goes through the private
 * getString, getLong, getInt, getBoolean and put helpers, which swallow JSON errors and return
 * null, -1 or false instead. A message can be built empty, from a Cursor, or from a Parcel, and
 * saved back through toContentValues or writeToParcel.
 */
package com.renvenix.newgolo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Parcelable
{
	public static final String	TAG					= "ChatMessage";

	/** 聊天消息类型 */
	public static final int	TYPE_DEVICE			= 0;
	public static final int	TYPE_TEXT			= 1;
	public static final int	TYPE_VOICE			= 2;
	public static final int	TYPE_PICTURE		= 3;
	public static final int	TYPE_MAP			= 4;
	public static final int	TYPE_CARD			= 5;
	public static final int	TYPE_FILE			= 6;
	public static final int	TYPE_VIDEO			= 7;
	public static final int	TYPE_NOTIFICATION	= 8;
	public static final int	TYPE_VERIFICATION	= 9;
	public static final int	TYPE_DIAG			= 10;
	public static final int	TYPE_NEWS			= 12;
	public static final int TYPE_ATTENTION		= 14;
	/** 车云举报会话*/
	public static final int TYPE_REPORT			= 13;
	/** 诊断类型消息子类型*/
	// 请求诊断
	public static final int	SUB_TYPE_DIAG_REQUEST			= 0;
	// 同意诊断
	public static final int	SUB_TYPE_DIAG_ACCEPT			= 1;
	// 拒绝诊断
	public static final int	SUB_TYPE_DIAG_REFUSE			= 2;
	// 诊断结束
	public static final int	SUB_TYPE_DIAG_STOP				= 3;
	// 诊断开始
	public static final int	SUB_TYPE_DIAG_START				= 4;
	// 诊断失败
	public static final int	SUB_TYPE_DIAG_FAIL				= 5;

	/** 认证类型消息子类型 */
	// 申请认证
	public static final int	SUB_TYPE_VERIFICATION_REQUEST	= 0;
	// 审批通过
	public static final int	SUB_TYPE_VERIFICATION_ACCEPT	= 1;
	// 审批不通过
	public static final int	SUB_TYPE_VERIFICATION_REFUSE	= 2;

	// 创建群
	public static final int	SUB_TYPE_NOTIFICATION_CREATE	= 1;
	// 邀请成员
	public static final int	SUB_TYPE_NOTIFICATION_INVITE	= 2;
	// 剔除成员
	public static final int	SUB_TYPE_NOTIFICATION_KICK		= 3;
	// 解散群通知
	public static final int	SUB_TYPE_NOTIFICATION_RELIEVE	= 4;
	// 成员自己退出群
	public static final int	SUB_TYPE_NOTIFICATION_QUIT		= 5;
	// 修改群相关信息
	public static final int	SUB_TYPE_NOTIFICATION_MODIFY	= 6;

	/**
	 * Rebuilds messages through the private Parcel constructor, so that constructor must read
	 * fields in exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<ChatMessage> CREATOR	= new Parcelable.Creator<ChatMessage>()
																{

																	@Override
																	public ChatMessage createFromParcel(Parcel source)
																	{
																		return new ChatMessage(source);
																	}

																	@Override
																	public ChatMessage[] newArray(int size)
																	{
																		return new ChatMessage[size];
																	}
																};
	/** 消息标示ID */
	public long						id;
	/** 消息状态 */
	public STATUS					status;
	/** 消息是否已经阅读 */
	public FLAG						flag;
	/** 消息接收方ID */
	public String					roomId;
	/** 消息接收方类型:0 接收方的类型是单聊还是群聊*/
	public ChatType					roomType;
	/** 消息发送者ID */
	public String					speakerId;
	/**
	 * groupFlag, publicGroupId and publicGroupName are not written by toContentValues or
	 * writeToParcel, so their values do not survive a database or Parcel round trip.
	 */
	public String					groupFlag						= "";
	/** 新消息类型：公共群 id*/
	public long						publicGroupId;
	/** 新消息类型：公共群 name*/
	public String					publicGroupName;
	/** 消息时间 */
	public long						time;
	/** 消息内容 */
	public JSONObject				content;
	/** 语音播放标识 */
	private boolean					playing;
	/** 显示复制按钮 */
	private boolean					showMenu;
	/** 消息扩展参数 */
	public JSONObject				expansion;

	/**
	 * Starts content and expansion as empty objects so every accessor can run at once; id, room,
	 * speaker, status and flag stay unset until the caller fills them, as ChatRoom.createMessage
	 * does.
	 */
	public ChatMessage()
	{
		playing = false;
		showMenu = false;
		content = new JSONObject();
		expansion = new JSONObject();
	}

	/**
	 * Reads each column by its ChatTable ordinal, so the cursor's columns must be in ChatTable
	 * declaration order, for example when queried with ChatTable.getProjection().
	 */
	public ChatMessage(Cursor cursor)
	{
		playing = false;
		showMenu = false;
		long id = cursor.getLong(ChatTable.id.ordinal());
		String roomId = cursor.getString(ChatTable.roomId.ordinal());
		String roomType = cursor.getString(ChatTable.roomType.ordinal());
		String speakerId = cursor.getString(ChatTable.speakerId.ordinal());
		String status = cursor.getString(ChatTable.status.ordinal());
		String flag = cursor.getString(ChatTable.flag.ordinal());
		long time = cursor.getLong(ChatTable.time.ordinal());
		String jsonContent = cursor.getString(ChatTable.content.ordinal());
		String jsonExpansion = cursor.getString(ChatTable.expansion.ordinal());

		this.id = id;
		this.roomId = roomId;
		// The room type, status and flag columns hold enum names; a value that names no constant
		// makes valueOf throw.
		this.roomType = ChatType.valueOf(roomType);
		this.speakerId = speakerId;
		this.status = STATUS.valueOf(status);
		this.flag = FLAG.valueOf(flag);
		this.time = time;
		// Content that is not valid JSON is replaced with an empty object, so the payload getters
		// then return null or -1.
		try
		{
			content = new JSONObject(jsonContent);
		}
		catch (JSONException e)
		{
			content = new JSONObject();
		}
		try
		{
			expansion = new JSONObject(jsonExpansion);
		}
		catch (Exception e)
		{
			expansion = new JSONObject();
		}
	}

	/**
	 * Reads id, roomId, roomType, flag, speakerId, status, time, content and expansion in the same
	 * order writeToParcel writes them; changing either side alone shifts every later field.
	 */
	private ChatMessage(Parcel source)
	{
		playing = false;
		showMenu = false;
		this.id = source.readLong();
		this.roomId = source.readString();
		this.roomType = ChatType.valueOf(source.readString());
		this.flag = FLAG.valueOf(source.readString());
		this.speakerId = source.readString();
		this.status = STATUS.valueOf(source.readString());
		this.time = source.readLong();
		try
		{
			this.content = new JSONObject(source.readString());
		}
		catch (JSONException e)
		{
			this.content = new JSONObject();
		}
		try
		{
			this.expansion = new JSONObject(source.readString());
		}
		catch (JSONException e)
		{
			this.expansion = new JSONObject();
		}
	}

	/**
	 * roomType, flag and status must be set before parceling, because their names are written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(id);
		dest.writeString(roomId);
		dest.writeString(roomType.name());
		dest.writeString(flag.name());
		dest.writeString(speakerId);
		dest.writeString(status.name());
		dest.writeLong(time);
		dest.writeString(content.toString());
		dest.writeString(expansion.toString());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Leaves out id so SQLite assigns it through the autoincrement key on insert; roomType, status
	 * and flag must already be set.
	 */
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put(ChatTable.roomId.name(), roomId);
		values.put(ChatTable.roomType.name(), roomType.name());
		values.put(ChatTable.speakerId.name(), speakerId);
		values.put(ChatTable.status.name(), status.name());
		values.put(ChatTable.flag.name(), flag.name());
		values.put(ChatTable.time.name(), time);
		values.put(ChatTable.content.name(), content.toString());
		values.put(ChatTable.expansion.name(), expansion.toString());
		return values;
	}

	public static final String	TAG_PGROUP_Id	= "pub_id";				// 所属公共号ID
	
	public static final String	TAG_PGROUP_NAME = "pub_name";			// 所属公共号名
	
	/**
	 * Reads pub_id from the content JSON, not the publicGroupId field, and returns -1 when the key
	 * is missing or not a number.
	 */
	public long getPublicGroupId()
	{
		return getLong(content, TAG_PGROUP_Id);
	}
	
	public void setPublicGroupId(long id)
	{
		put(content, TAG_PGROUP_Id, id);
	}

	public String getPublicGroupName()
	{
		return getString(content, TAG_PGROUP_NAME);
	}
	
	public void setPublicGroupName(String name)
	{
		put(content, TAG_PGROUP_NAME, name);
	}
	
	/**
	 * Returns -1 when no type is stored; the value is compared with the TYPE_ constants, for
	 * example 1 for TYPE_TEXT.
	 */
	public int getType()
	{
		return getInt(content, "type");
	}

	public void setType(int value)
	{
		put(content, "type", value);
	}

	/**
	 * 消息文字
	 * @return
	 */
	public String getText()
	{
		return getString(content, "text");
	}

	public void setText(String value)
	{
		put(content, "text", value);
	}

	/**
	 * 内容
	 * @return
	 */
	public String getContent()
	{
		return getString(content, "content");
	}

	public void setContent(String value)
	{
		put(content, "content", value);
	}

	public void setNews(String value)
	{
		put(content, "news", value);
	}


	public String getURL()
	{
		return getString(content, "url");
	}

	public void setURL(String value)
	{
		put(content, "url", value);
	}

	public String getThumb()
	{
		return getString(content, "thumb");
	}

	public void setThumb(String value)
	{
		put(content, "thumb", value);
	}

	/**
	 * 用户名片
	 * @return
	 */
	public String getTarget()
	{
		return getString(content, "target");
	}

	public void setTarget(String target)
	{
		put(content, "target", target);
	}

	public String getName()
	{
		return getString(content, "name");
	}

	public void setName(String name)
	{
		put(content, "name", name);
	}

	public String getNickName()
	{
		return getString(content, "nickname");
	}

	/**
	 * 经纬度 latitude longitude
	 */
	public void setLatitude(String value)
	{
		put(content, "latitude", value);
	}

	public String getLatitude()
	{
		return getString(content, "latitude");
	}

	public void setLongitude(String value)
	{
		put(content, "longitude", value);
	}

	public String getLongitude()
	{
		return getString(content, "longitude");
	}
	public void setNickName(String value)
	{
		put(content, "nickname", value);
	}

	/**
	 * Returns -1 when binding_dev is missing or is not an integer.
	 */
	public int getBindingDev()
	{
		return getInt(content, "binding_dev");
	}

	/**
	 * 里程碑id
	 * @return
	 */
	public String getMilestoneId(){
		
		// Like the other milestone, lanetrack and pickme getters below, this reads a key from a
		// nested object and returns null, after printing the stack trace, when either the object
		// or the key is missing.
		String id=null;
		try {
			id=content.getJSONObject("milestone").getString("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	
	/**
	 * 里程碑sn
	 * @return
	 */
	public String getMilestoneSN(){
		
		String serial_no=null;
		try {
			serial_no=content.getJSONObject("milestone").getString("sn");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial_no;
	}
	
	
	/**
	 * 赛道id
	 * @return
	 */
	public String getLanetrackId(){
		
		String id=null;
		try {
			id=content.getJSONObject("lanetrack").getString("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	
	/**
	 * 赛道sn
	 * @return
	 */
	public String getLanetrackSN(){
		
		String sn=null;
		try {
			sn=content.getJSONObject("lanetrack").getString("sn");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sn;
	}
	
	
	
	/**
	 * 赛道赛季开始时间
	 * @return
	 */
	public String getLanetrackStarttime(){
		
		String starttime=null;
		try {
			starttime=content.getJSONObject("lanetrack").getString("starttime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return starttime;
	}
	
	
	
	/**
	 * 赛道车型
	 * @return
	 */
	public String getLanetrackCarName(){
		
		String carname=null;
		try {
			carname=content.getJSONObject("lanetrack").getString("carname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return carname;
	}
	
	/**
	 * 见面时间 meet_time
	 */
	public String getMeetTime() {
		String meet_time=null;
		try {
			meet_time=content.getJSONObject("pickme").getString("meet_time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return meet_time;
	}
	/**
	 * 见面ID
	 */
	public String getMeetId() {
		String id=null;
		try {
			id=content.getJSONObject("pickme").getString("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
		/**
		 * 见面编号
		 */
	public String getMeetSn() {
		String sn=null;
		try {
			sn=content.getJSONObject("pickme").getString("serial_no");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sn;
	}
	/**
	 * 见面类型
	 */
	public String getMeetType() {
		String type=null;
		try {
			type=content.getJSONObject("pickme").getString("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}
	
	/**
	 * Changes the type only when a pickme object already exists; otherwise the exception is caught
	 * and content stays as it was.
	 */
	public void setMeetType(String type) {
		try {
			content.getJSONObject("pickme").put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 见面纬度
	 */
	public String getMeetLat() {
		String lat=null;
		try {
			lat=content.getJSONObject("pickme").getString("lat");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lat;
	}
	/**
	 * 见面经度
	 */
	public String getMeetLon() {
		String lon=null;
		try {
			lon=content.getJSONObject("pickme").getString("lon");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lon;
	}
	/**
	 * 见面车牌号
	 */
	public String getMeetCarNum() {
		String car_num=null;
		try {
			car_num=content.getJSONObject("pickme").getString("car_num");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return car_num;
	}
	
	/**
	 * The subtype may be stored as text or as a number: {"subtype":"4"} gives 4 through parseInt,
	 * a missing key gives null here and then -1 from getInt, and text that is not a number makes
	 * parseInt throw.
	 */
	public int getSubType()
	{
		String strSubType = getString(content, "subtype");
		if (TextUtils.isEmpty(strSubType))
			return getInt(content, "subtype");
		else 
			return Integer.parseInt(strSubType);
	}
	
	public String getItemId()
	{
		return getString(content, "item_id");
	}

	/**
	 * Always stores a number, whatever form getSubType may meet in messages built elsewhere.
	 */
	public void setSubType(int value)
	{
		put(content, "subtype", value);
	}

	public String getMIME()
	{
		return getString(content, "mime");
	}

	public void setMIME(String mime)
	{
		put(content, "mime", mime);
	}

	/**
	 * Stores the size as decimal text, so 1024 becomes "1024", and getVideoSize returns that text.
	 */
	public void setVideoSize(long size)
	{
		put(content, "size", String.valueOf(size));
	}

	public String getVideoSize()
	{
		return getString(content, "size");
	}

	/**
	 * Writes the same time key that getCarNoTime falls back to when carNoTime is absent.
	 */
	public void setVideoTime(int time)
	{
		put(content, "time", String.valueOf(time));
	}

	public String getVideoTime()
	{
		return getString(content, "time");
	}

	/**
	 * 图片和语音的文件路径
	 * @return
	 */
	public String getPath()
	{
		// Paths sit in expansion, apart from the content payload, but are still saved with the row
		// and the Parcel.
		return getString(expansion, "path");
	}

	public void setPath(String value)
	{
		put(expansion, "path", value);
	}

	public String getThumbPath()
	{
		return getString(expansion, "thumbPath");
	}

	public void setThumbPath(String value)
	{
		put(expansion, "thumbPath", value);
	}

	/**
	 * With {"time":"30"} and no carNoTime key this returns "30"; when neither key is present it
	 * returns null.
	 */
	public String getCarNoTime()
	{
		String carNoTime = getString(content, "carNoTime");
		return carNoTime != null ? carNoTime : getString(content, "time");
	}

	public void setCarNoTime(String carNoTime)
	{
		put(content, "carNoTime", carNoTime);
	}

	public String getSerialNo()
	{
		return getString(content, "serial_no");
	}

	public void setSerialNo(String serialNo)
	{
		put(content, "serial_no", serialNo);
	}
	
	
	public void SetItemId(String itemId)
	{
		put(content, "item_id", itemId);
	}

	public String getMileageID(){
		return getString(content, "mileage_id");
	}
	
	public void setMileageID(String mileageID){
		put(content, "mileage_id", mileageID);
	}
	
	
	public String getCarName(){
		return getString(content, "carname");
	}
	public void setCarName(String carName){
		put(content, "carname", carName);
	}
	public void setSNkey(String value){put(content, "SNkey", value);}
	
	public String getSNkey(){
		return getString(content, "SNkey");
	}

	/**
	 * 语音类型消息播放标记
	 * @return
	 */
	public boolean getHasPlayed()
	{
		// Returns false until setHasPlayed stores a value; unlike playing, this mark is kept in
		// expansion and survives saving and parceling.
		return getBoolean(expansion, "hasPlayed");
	}

	public void setHasPlayed(boolean play)
	{
		put(expansion, "hasPlayed", play);
	}

	/**
	 * playing and showMenu are view state only: each constructor resets them to false, and neither
	 * is stored or parceled.
	 */
	public boolean isPlaying()
	{
		return playing;
	}

	public void setPlaying(boolean play)
	{
		this.playing = play;
	}

	/**
	 * 复制菜单显示标记
	 * @return
	 */
	public boolean getShowMenu()
	{
		return showMenu;
	}

	public void setShowMenu(boolean show)
	{
		this.showMenu = show;
	}
	/********************************* 车云回访 *********************************/
	private static final String CHECK_APPRAISAL 	= "check_appraisal";
	private static final String CHECK_REPORT 		= "check_report";
	/*
	 *  回访评价
	 */
	public String getAppraisal(){
		// The appraisal is stored as a JSON object, and getString returns it as JSON text, or null
		// when it is absent.
		return getString(content,CHECK_APPRAISAL);
	}
	
	public void setAppraisal(JSONObject check_appraisal){
		put(content, CHECK_APPRAISAL, check_appraisal);
	}
	
	/*
	 * 返回举报内容
	 */
	public String getReport(){
		return getString(content,CHECK_REPORT);
	}
	
	public void setReport(JSONObject check_report){
		put(content, CHECK_REPORT, check_report);
	}
	
	/********************************* 车云回访 *********************************/
	private String getString(JSONObject json, String tag)
	{
		// Returns null when the key is missing; a number or boolean stored under the key comes
		// back as text, for example 3 as "3".
		try
		{
			if (json.has(tag))
				return json.getString(tag);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private long getLong(JSONObject json, String tag)
	{
		// -1 marks a missing or unreadable value, so a stored -1 cannot be told apart from a
		// missing one.
		long l = -1;
		try
		{
			if (json.has(tag))
			{
				l = json.getLong(tag);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return l;
	}
	
	private int getInt(JSONObject json, String tag)
	{
		int i = -1;
		try
		{
			if (json.has(tag))
			{
				i = json.getInt(tag);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return i;
	}

	private boolean getBoolean(JSONObject json, String tag)
	{
		// Returns false when the key is missing or the value is not a boolean.
		boolean b = false;
		try
		{
			if (json.has(tag))
			{
				b = json.getBoolean(tag);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return b;
	}

	private void put(JSONObject json, String tag, Object value)
	{
		try
		{
			// Under org.json, putting a null value removes the key, so for example setText(null)
			// deletes "text" instead of storing null.
			json.put(tag, value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Status and flag names are stored as text in rows and Parcels, so renaming a constant makes
	 * valueOf fail on data that was saved earlier.
	 */
	public enum STATUS
	{
		init, done, failed;
	}

	public enum FLAG
	{
		read, unread;
	}
}
