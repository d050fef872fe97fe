package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;

import com.mibevik.expedition.pro.R;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;

/** Fixed entries of the merchant's customer lists. */
public class GoloAssister {

	/** The service team, shown as the one followed customer while the list is empty. */
	public static GoloAttentionInfo getCarTeam(Context context) {
		GoloAttentionInfo team = new GoloAttentionInfo();
		team.setUser_id(ChatRoom.ID_CHEYUNTEAM);
		team.setUser_name(context.getString(R.string.cheyunteam_name));
		team.setNick_name(context.getString(R.string.cheyunteam_name));
		team.setSortKey("@");
		return team;
	}
}
