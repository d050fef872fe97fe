/*
 * Parses a login response into public fields: token from data, the profile from data.user, and the
 * XMPP server address from data.xmpp. It also keeps the raw response text for later use.
 */
package com.renvenix.newgolo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEntity
{
	public String	nick_name;
	public String	user_name;
	public String	email;
	public String	face_url;
	public String	user_id;
	public String	signature;
	public String	mobile;
	public int		set_face_time;

	public String	ip;
	public int		port;
	public String	domain;

	public String 	token;
	
	private String	content;

	public LoginEntity(String jsonContent)
	{
		try
		{
			content = jsonContent;

			// Missing data, user or xmpp objects throw a JSONException here, which the catch below
			// turns into an IllegalArgumentException.
			JSONObject data = new JSONObject(jsonContent).getJSONObject("data");
			JSONObject user = data.getJSONObject("user");
			JSONObject xmpp = data.getJSONObject("xmpp");

			token = getString(data, "token");
			
			nick_name = getString(user, "nick_name");
			user_name = getString(user, "user_name");
			email = getString(user, "email");
			face_url = getString(user, "face_url");
			user_id = getString(user, "user_id");
			signature = getString(user, "signature");
			mobile = getString(user, "mobile");
			set_face_time = getInt(user, "set_face_time");

			ip = getString(xmpp, "ip");
			port = getInt(xmpp, "port");
			domain = getString(xmpp, "domain");
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException("Login Argument must be json content");
		}
	}

	public String getContent()
	{
		return content;
	}

	protected String getString(JSONObject json, String tag)
	{
		try
		{
			String value = json.getString(tag);
			// A value that reads as the literal text "null" is returned as Java null.
			if(! "null".equals(value)){
				return value;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	protected int getInt(JSONObject json, String tag)
	{
		// Returns -1 when the key is missing or its value is not an integer, for example for port.
		int id = -1;
		try
		{
			id = json.getInt(tag);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return id;
	}
}
