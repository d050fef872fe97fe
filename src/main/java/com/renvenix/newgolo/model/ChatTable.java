/*
 * Lists the columns of the message table, and each constant's argument is its SQLite column type.
 * Declaration order fixes the column order in both the create statement and the projection, and
 * ChatMessage's Cursor constructor relies on that order by reading ordinals.
 */
package com.renvenix.newgolo.model;

import android.net.Uri;

public enum ChatTable
{
	/** 消息标识ID */
	id("integer primary key autoincrement"),
	/** 消息接受Id */
	roomId("text"),
	/** 消息类型：单独聊天还是群聊 */
	roomType("text"),
	/** 消息发送者 */
	speakerId("text"),
	/** 消息状态 */
	status("text"),
	/** 消息是否已经阅读 */
	flag("text"),
	/** 消息时间 */
	time("integer"),
	/** 消息内容 */
	content("text"),
	/** 扩展参数 */
	expansion("text");

	public static final String	TABLE_NAME	= "message";
	public static Uri			URI			= Uri.parse("content://" + GoloProProvider.AUTHORITIES + "/" + TABLE_NAME);

	private String				valueType;

	private ChatTable(String type)
	{
		valueType = type;
	}

	private String getValueType()
	{
		return valueType;
	}

	public static String[] getProjection()
	{
		ChatTable[] items = ChatTable.values();
		String[] array = new String[items.length];
		for (int i = 0; i < items.length; i++)
		{
			array[i] = items[i].name();
		}
		return array;
	}

	/**
	 * Joins the columns with commas and closes with a parenthesis after the last one, giving
	 * "create table if not exists message(id integer primary key autoincrement,roomId
	 * text,...,expansion text)".
	 */
	public static String getCreateSQL()
	{
		ChatTable[] items = ChatTable.values();
		StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists ");
		sql.append(TABLE_NAME);
		sql.append("(");
		for (int i = 0; i < items.length; i++)
		{
			sql.append(items[i].name());
			sql.append(" ");
			sql.append(items[i].getValueType());
			if (i != items.length - 1)
				sql.append(",");
			else
				sql.append(")");
		}
		return sql.toString();
	}

	public static String getDelSQL(){
		return "drop table if exists "+TABLE_NAME;
	}
}
