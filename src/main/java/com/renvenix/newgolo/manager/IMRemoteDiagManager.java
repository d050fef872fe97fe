/*
 * Handles a remote-diagnosis command exchange over chat messages. disposeMessage reads the peer's
 * protocol version from the message content, stores it as otherVer, and routes the content to a
 * plain-text parser for version 1 or a JSON parser for version 2, which call the abstract
 * listeners. The create methods build outgoing commands; apart from askfor, they use the
 * plain-text form while otherVer is below CurrentVer and JSON otherwise, so replies follow the
 * format of the last message received. An askfor message also stores its latitude and longitude
 * until clearLocation is called.
 */
package com.renvenix.newgolo.manager;

import android.content.Context;
import android.util.Log;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IMRemoteDiagManager
{
	public final static String CMD_ACCEPT = "accept";
	public final static String CMD_START = "start";
	public final static String CMD_FAIL = "fail";
	public final static String CMD_REFUSE = "refuse";
	public final static String CMD_ASKFOR = "askfor";
	public final static String CMD_INVITE = "invite";
	public final static String CMD_STOP = "stop";
	public final static String ACTION_DIAGNOSE_INIT = "com.zenmeno.iDiagServive.initRemoteDiag";
	public final static String ACTION_DIAGNOSE_START = "com.zenmeno.iDiagServive.startRemoteDiag";
	private static final String TAG = "IMRemoteDiagManager";
	/**
	 * Written as "ver" into every JSON command, and compared with otherVer to choose between
	 * plain-text and JSON output.
	 */
	public static final int CurrentVer = 2;
	public static final String APPINFO = "A-pro";
	private static final int V1 = 1;
	private static final int V2 = 2;
	private Context mContext;
	/**
	 * Filled only when an askfor message is handled and reset to null by clearLocation.
	 */
	private String lat = null;
	private String lon = null;
	/**
	 * Stays 0 until disposeMessage or setOtherVer runs, and 0 is below CurrentVer, so until then
	 * the create methods other than askfor produce plain-text commands.
	 */
	private int otherVer = 0;

	public IMRemoteDiagManager(Context context)
	{
		this.mContext = context;
	}

	public abstract void onAcceptListener(String defaultNumber);

	public abstract void onInviteListener();

	public abstract void onStartListener(String ip, String port, String domain);

	public abstract void onRefuseListener(String message);

	public abstract void onFailListener();

	public abstract void onAskForListener(String message);

	public abstract void onStopListener();

	public abstract void onNeedUpdateListener(int version);

	public abstract void onErrorListener(String content);

	public int getOtherVer()
	{
		return otherVer;
	}

	public void setOtherVer(int otherVer)
	{
		this.otherVer = otherVer;
	}

	public void disposeMessage(ChatMessage message)
	{
		Log.i(TAG, "messge:" + message.getText());
		// Stored before dispatch so that later create calls answer in the same format the peer
		// used.
		setOtherVer(getVersion(message));
		// Any other version goes to onErrorListener: for example "ver" set to 3, or 0 when
		// getVersion could not read "ver".
		switch (getOtherVer())
		{
		case V1:
			handleMessageOld(message);
			break;
		case V2:
			try
			{
				handleMessageV2(message);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		default:
			onErrorListener(mContext.getString(R.string.error_im_ver));
			break;
		}
	}

	private void handleMessageOld(ChatMessage message)
	{
		String strContent = message.getContent();
		// Exact matches and substring matches are mixed, so branch order decides the result:
		// "restart" reaches the start branch, and so would any content that contains both "start"
		// and "askfor".
		if (strContent.equals(CMD_ACCEPT))
		{
			// In version 1, accept, start and invite do not reach their own listeners; each
			// reports that the peer needs an update.
			onNeedUpdateListener(V1);
		} else if (strContent.contains(CMD_START))
		{
			onNeedUpdateListener(V1);
		} else if (strContent.equals(CMD_REFUSE))
		{
			onRefuseListener(message.getText());
		} else if (strContent.equals(CMD_FAIL))
		{
			onFailListener();
		} else if (strContent.equals(CMD_STOP))
		{
			onStopListener();
		} else if (strContent.contains(CMD_ASKFOR))
		{
			// Splits on "-": "askfor-ABC" gives "ABC", a bare "askfor" gives "", and "askfor-A-B"
			// gives "A", dropping the rest.
			String item[] = strContent.split("-");
			onAskForListener(item.length > 1 ? item[1] : "");
			// The location is stored after the listener returns, so getLat inside onAskForListener
			// still returns the previous value.
			setLat(message.getLatitude());
			setLon(message.getLongitude());
		} else if (strContent.equals(CMD_INVITE))
		{
			onNeedUpdateListener(V1);
		} else
		{
			// Content that matches no command is passed through unchanged as the error text.
			onErrorListener(strContent);
		}
	}

	private void handleMessageV2(ChatMessage message) throws JSONException
	{
		String strContent = message.getContent();
		JSONObject srcData = new JSONObject(strContent);
		Log.i(TAG, "srcData:" + srcData.toString());
		// getString throws when "cmd" is absent; disposeMessage catches that exception.
		String strKey = srcData.getString("cmd");
		// The comparison ignores case, so "ACCEPT" matches here, unlike the case-sensitive checks
		// in the version 1 parser.
		if (strKey.equalsIgnoreCase(CMD_ACCEPT))
		{
			String defaultNumber = "";
			// Optional keys fall back to "", so the listeners never receive null for them.
			if (srcData.has("snkey"))
			{
				defaultNumber = srcData.getString("snkey");
			}
			onAcceptListener(defaultNumber);
		} else if (strKey.equalsIgnoreCase(CMD_START))
		{
			String strIP = "";
			String strPort = "";
			String strDomain = "";

			if (srcData.has("ip"))
			{
				strIP = srcData.getString("ip");
			}
			if (srcData.has("port"))
			{
				strPort = srcData.getString("port");
			}
			if (srcData.has("domain"))
			{
				strDomain = srcData.getString("domain");
			}
			onStartListener(strIP, strPort, strDomain);
		} else if (strKey.equalsIgnoreCase(CMD_REFUSE))
		{
			// Passes the message text, not the JSON content, to the listener.
			onRefuseListener(message.getText());
		} else if (strKey.equalsIgnoreCase(CMD_FAIL))
		{
			onFailListener();
		} else if (strKey.equalsIgnoreCase(CMD_STOP))
		{
			onStopListener();
		} else if (strKey.equalsIgnoreCase(CMD_ASKFOR))
		{
			String snKey = "";
			if (srcData.has("snkey"))
			{
				snKey = srcData.getString("snkey");
			}
			onAskForListener(snKey);
			setLat(message.getLatitude());
			setLon(message.getLongitude());
		} else if (strKey.equalsIgnoreCase(CMD_INVITE))
		{
			onInviteListener();
		} else
		{
			onErrorListener(strContent);
		}
	}

	private int getVersion(ChatMessage message)
	{
		int returnInt = 0;
		String messageStr = message.getContent();
		JSONObject jsonObject = null;
		try
		{
			// Content that is not JSON, such as a bare "accept", is treated as version 1.
			jsonObject = new JSONObject(messageStr);
		} catch (JSONException e)
		{
			Log.d("Mirel", e.toString());
			return V1;
		}
		try
		{
			// JSON without "ver" counts as version 1; a "ver" that getInt cannot convert leaves
			// returnInt at 0, which disposeMessage then reports as an error.
			if (jsonObject.has("ver"))
			{
				returnInt = jsonObject.getInt("ver");
			} else
			{
				returnInt = V1;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return returnInt;
	}

	/**
	 * help: 请求远程协助
	 * 
	 * @return
	 */
	public String createAskForCMD(String snkey)
	{
		JSONObject mJson = new JSONObject();
		try
		{
			// Unlike the other create methods, askfor is always built as JSON with CurrentVer,
			// whatever otherVer holds.
			mJson.put("ver", CurrentVer);
			mJson.put("app", APPINFO);
			mJson.put("cmd", CMD_ASKFOR);
			mJson.put("snkey", snkey);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return mJson.toString();
	}

	/**
	 * accept : 接受请求
	 * 
	 * @return
	 */
	public String createAcceptCMD()
	{
		String mString = null;
		// A peer below CurrentVer, or one not yet heard from, gets the bare command word.
		if (getOtherVer() < CurrentVer)
		{
			mString = CMD_ACCEPT;
		} else
		{
			JSONObject mJson = new JSONObject();
			try
			{
				mJson.put("ver", CurrentVer);
				mJson.put("app", APPINFO);
				mJson.put("cmd", CMD_ACCEPT);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			mString = mJson.toString();
		}
		return mString;

	}

	/**
	 * start : 开始协助
	 * 
	 * @return
	 */
	public String CreateStartCMD(String IP, String Port, String defaultNumber)
	{
		String mString = null;
		if (getOtherVer() < CurrentVer)
		{
			mString = CMD_START + "-" + IP + "-" + Port;
		} else
		{
			JSONObject mJson = new JSONObject();
			try
			{
				mJson.put("ver", CurrentVer);
				mJson.put("app", APPINFO);
				mJson.put("cmd", CMD_START);
				mJson.put("ip", IP);
				mJson.put("port", Port);
				// defaultNumber is sent under the "domain" key, which is the key handleMessageV2
				// reads into strDomain.
				mJson.put("domain", defaultNumber);

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			Log.e("Mirel", "Create Start :" + mJson.toString());
			mString = mJson.toString();
		}
		return mString;
	}

	/**
	 * refuse ：拒絕
	 * 
	 * @return
	 */
	public String createRefuseCMD()
	{
		String mString = null;
		if (getOtherVer() < CurrentVer)
		{
			mString = CMD_REFUSE;
		} else
		{
			JSONObject mJson = new JSONObject();
			try
			{
				mJson.put("ver", CurrentVer);
				mJson.put("app", APPINFO);
				mJson.put("cmd", CMD_REFUSE);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			mString = mJson.toString();
		}
		return mString;

	}

	/**
	 * invite ： 邀请
	 * 
	 * @return
	 */
	public String createInviteCMD()
	{
		String mString = null;
		if (getOtherVer() < CurrentVer)
		{
			mString = CMD_INVITE;
		} else
		{
			JSONObject mJson = new JSONObject();
			try
			{
				mJson.put("ver", CurrentVer);
				mJson.put("app", APPINFO);
				mJson.put("cmd", CMD_INVITE);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			mString = mJson.toString();
		}
		return mString;

	}

	/**
	 * stop: 停止
	 * 
	 * @return
	 */
	public String createStopCMD()
	{
		String mString = null;
		if (getOtherVer() < CurrentVer)
		{
			mString = CMD_STOP;
		} else
		{
			JSONObject mJson = new JSONObject();
			try
			{
				mJson.put("ver", CurrentVer);
				mJson.put("app", APPINFO);
				mJson.put("cmd", CMD_STOP);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			mString = mJson.toString();
		}
		return mString;
	}

	public ChatMessage creatDiagnoseMsg(ChatRoom chatRoom, long pubId, String pubName, String txt, String content)
	{
		// txt becomes the text, which refuse handling passes to onRefuseListener, and content
		// becomes the content, which getVersion and both parsers read.
		ChatMessage textMsg = chatRoom.createMessage(ChatMessage.TYPE_DIAG);
		textMsg.setText(txt);
		textMsg.setContent(content);
		textMsg.setPublicGroupId(pubId);
		textMsg.setPublicGroupName(pubName);
		return textMsg;
	}

	/**
	 * fail:失败
	 * 
	 * @return
	 */
	public String createFailCMD()
	{
		String mString = null;
		if (getOtherVer() < CurrentVer)
		{
			mString = CMD_FAIL;
		} else
		{
			JSONObject mJson = new JSONObject();
			try
			{
				mJson.put("ver", CurrentVer);
				mJson.put("app", APPINFO);
				mJson.put("cmd", CMD_FAIL);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			mString = mJson.toString();
		}
		return mString;
	}

	public String getLat()
	{
		return lat;
	}

	public void setLat(String lat)
	{
		this.lat = lat;
	}

	public String getLon()
	{
		return lon;
	}

	public void setLon(String lon)
	{
		this.lon = lon;
	}

	/**
	 * Clears both coordinates together, so getLat and getLon return null until the next askfor
	 * message.
	 */
	public void clearLocation()
	{
		this.lon = null;
		this.lat = null;
	}
}
