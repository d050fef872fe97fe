/*
 * Describes one chat target, either a single user or a group, by id, name and chat type, and
 * creates new outgoing messages addressed to it. The current user id is fetched from
 * GoloApplication when a room is constructed and again when it is unparceled, but it is never
 * written to the Parcel.
 */
package com.renvenix.newgolo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvenix.newgolo.GoloApplication;

/**
 * 聊天房间，表示一个聊天界面，若为群聊，则表示群组
 */
public class ChatRoom implements Parcelable
{
	public static final String			TAG	= "ChatRoom";

	public static final String			EXTR_CHATROOM = "chatroom";
	
	public static final Parcelable.Creator<ChatRoom> CREATOR = new Parcelable.Creator<ChatRoom>()
	{

		@Override
		public ChatRoom createFromParcel(Parcel source)
		{
			return new ChatRoom(source);
		}

		@Override
		public ChatRoom[] newArray(int size)
		{
			return new ChatRoom[size];
		}
	};

	/** 车云团队 */
	public static final String			ID_CHEYUNTEAM	= "666666";
	/** 车云诊断 */
	public static final String			ID_CHEYUNDIAGNOSE	= "666888";

	private String						mUserId;							// 当前登录用户的id
	/** 聊天对象的id（group时为群ID） */
	private String						id;
	/** 名称 */
	private String						name;
	/** 聊天类型，单聊或群聊 */
	private ChatType					type;
	public String						request_id;
	public String						customer_type;
	
	/** 新消息类型：公共群 id*/
	public long							publicGroupId;
	/** 新消息类型：公共群 name*/
	public String						publicGroupName;

	public ChatRoom(String id, String name, ChatType type)
	{
		this.id = id;
		this.name = name;
		this.type = type;
		this.mUserId = GoloApplication.getUserId_2();
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public ChatType getType()
	{
		return type;
	}
	
	public String getUserId(){
		return mUserId;
	}

	/**
	 * Copies only the room's id and type into the message; the sender is the current user, the
	 * status starts at init, the flag is read and the time is now. publicGroupId and request_id
	 * are not copied.
	 */
	public ChatMessage createMessage(int msgType)
	{
		ChatMessage message = new ChatMessage();
		message.roomId = this.id;
		message.roomType = this.type;
		message.speakerId = GoloApplication.getUserId_2();
		message.status = ChatMessage.STATUS.init;
		message.flag = ChatMessage.FLAG.read;
		message.time = System.currentTimeMillis();
		message.setType(msgType);
		return message;
	}

	/**
	 * The order id, name, type, publicGroupId, publicGroupName, request_id, customer_type must
	 * match the private constructor; type must not be null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(type.name());
		dest.writeLong(publicGroupId);
		dest.writeString(publicGroupName);
		dest.writeString(request_id);
		dest.writeString(customer_type);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	private ChatRoom(Parcel source)
	{
		id = source.readString();
		name = source.readString();
		type = ChatType.valueOf(source.readString());
		// The user id comes from the application at unparcel time, so it reflects whoever is
		// logged in then, not the sender.
		this.mUserId = GoloApplication.getUserId_2();
		publicGroupId = source.readLong();
		publicGroupName = source.readString();
		request_id = source.readString();
		customer_type = source.readString();
	}

}
