package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.BaseItem;

public final class DeviceInfo extends BaseItem {
	/**
	 * 设备是否需要更新ait_sn
	 */
	public static final String IS_NEED_REFRESH_AIT_SN = "is_need_refresh_ait_sn";

	/**
	 * All fields are plain values with no parsing or checks; getters return exactly what was set,
	 * null if never set.
	 */
	private String serial_number; // 序列号
	/**
	 * Both times are kept as raw strings, so any format is accepted and compared only as text.
	 */
	private String btime; // 购买时间
	private String package_end_time; // 超级会员到期时间
	private String language; // 当前版本的语言
	private String language_key; // 当前版本语言的关键字，如en，为英语，fr为法语等
	private String iccid;
	/**
	 * A count held as a String; convert it before doing arithmetic, and allow for null.
	 */
	private String relate_car_num; // 当前版本的关联车型数量
	/**
	 * Being an int, an unset status reads as 0, so "never set" and 0 look the same.
	 */
	private int expire_status; // 使用权状态
	/**
	 * The only field with an explicit start value; every new instance begins unchecked.
	 */
	private boolean isCheck = false;

	/**
	 * 返回 btime
	 * 
	 * @return btime
	 */
	public final String getBtime() {
		return btime;
	}

	/**
	 * 返回 expire_status
	 * 
	 * @return expire_status
	 */
	public final int getExpire_status() {
		return expire_status;
	}

	/**
	 * 返回 iccid
	 * 
	 * @return iccid
	 */
	public final String getIccid() {
		return iccid;
	}

	/**
	 * 返回 language
	 * 
	 * @return language
	 */
	public final String getLanguage() {
		return language;
	}

	/**
	 * 返回 language_key
	 * 
	 * @return language_key
	 */
	public final String getLanguage_key() {
		return language_key;
	}

	/**
	 * 返回 package_end_time
	 * 
	 * @return package_end_time
	 */
	public final String getPackage_end_time() {
		return package_end_time;
	}

	/**
	 * 返回 relate_car_num
	 * 
	 * @return relate_car_num
	 */
	public final String getRelate_car_num() {
		return relate_car_num;
	}

	/**
	 * 返回 serial_number
	 * 
	 * @return serial_number
	 */
	public final String getSerial_number() {
		return serial_number;
	}

	/**
	 * Boolean bean naming, so the property is "check" (isCheck and setCheck), not "isCheck".
	 */
	public final boolean isCheck() {
		return isCheck;
	}

	/**
	 * 设置 btime
	 * 
	 * @param btime
	 *            btime
	 */
	public final void setBtime(String btime) {
		this.btime = btime;
	}

	/**
	 * @param isCheck
	 *            the isCheck to set
	 */
	public final void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * 设置 expire_status
	 * 
	 * @param expire_status
	 *            expire_status
	 */
	public final void setExpire_status(int expire_status) {
		this.expire_status = expire_status;
	}

	/**
	 * 设置 iccid
	 * 
	 * @param iccid
	 *            iccid
	 */
	public final void setIccid(String iccid) {
		this.iccid = iccid;
	}

	/**
	 * 设置 language
	 * 
	 * @param language
	 *            language
	 */
	public final void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 设置 language_key
	 * 
	 * @param language_key
	 *            language_key
	 */
	public final void setLanguage_key(String language_key) {
		this.language_key = language_key;
	}

	/**
	 * 设置 package_end_time
	 * 
	 * @param package_end_time
	 *            package_end_time
	 */
	public final void setPackage_end_time(String package_end_time) {
		this.package_end_time = package_end_time;
	}

	/**
	 * 设置 relate_car_num
	 * 
	 * @param relate_car_num
	 *            relate_car_num
	 */
	public final void setRelate_car_num(String relate_car_num) {
		this.relate_car_num = relate_car_num;
	}

	/**
	 * 设置 serial_number
	 * 
	 * @param serial_number
	 *            serial_number
	 */
	public final void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

}
