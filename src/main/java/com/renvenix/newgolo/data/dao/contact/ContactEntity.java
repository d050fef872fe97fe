/*
 * Holds one chat contact or group as a serializable bean. Its fields are public and also wrapped
 * by getters and setters, so both routes read and write the same state.
 */
package com.renvenix.newgolo.data.dao.contact;

import java.io.Serializable;

/**
 * 描述：联系人实体类
 * 
 */
public class ContactEntity implements Serializable {

	/**
	 * The id is fixed at 1, so serialized copies still load after fields change. A field missing
	 * from the stream comes back as its Java default (0 or null), not the initializer shown here,
	 * so notice reads 0 and relation reads null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The flags are ints holding 0 or 1; a new contact starts unshielded and not pinned.
	 */
	public int shield = 0;// 是否屏蔽, 1: 屏蔽, 0: 不屏蔽

	/**
	 * Defaults to 1, so a new contact has reminders on until this is set to 0.
	 */
	public int notice = 1;// 是否提醒,1:消息提醒
	public int top_set = 0; // 置顶，0：未置顶，1置顶

	public String contact_id;
	public String contact_name;
	public String nickname;// 昵称
	public String message_id;
	public String signature;// 个性签名
	public String relation = "0";// 关系
	public String purikuraUrl;// 头像
	/**
	 * It has no initializer, so a new entity counts as a one-to-one chat (0) until set.
	 */
	public int type;// 类型, 0:单聊, 1:群聊
	public String remark;
	public String ower_id;// 添加人id

	public int getShield() {
		return shield;
	}

	public void setShield(int shield) {
		this.shield = shield;
	}

	public int getNotice() {
		return notice;
	}

	public void setNotice(int notice) {
		this.notice = notice;
	}

	public int getTop_set() {
		return top_set;
	}

	public void setTop_set(int top_set) {
		this.top_set = top_set;
	}

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getPurikuraUrl() {
		return purikuraUrl;
	}

	public void setPurikuraUrl(String purikuraUrl) {
		this.purikuraUrl = purikuraUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOwer_id() {
		return ower_id;
	}

	public void setOwer_id(String ower_id) {
		this.ower_id = ower_id;
	}

}
