/*
 * A plain data holder that carries one customer's record as individual fields, filled either
 * through the full constructor or through the per-field setters and read back through the matching
 * getters. It has no behaviour of its own: nothing is parsed, validated, defaulted or derived, so
 * every value comes back exactly as it was stored, including null.
 */
package com.renvenix.newgolo.db;

/**
 * Every field starts as null and stays null until a constructor or setter assigns it, so readers
 * must be ready for null on any getter.
 */
public class RepairCustomer {

    /**
     * Boxed Long, so an unset id is null rather than 0; the one-argument constructor fills only
     * this field.
     */
    private Long id;
    private String user_id;
    private String user_name;
    private String nick_name;
    /**
     * Kept as a String with no format check, so comparing or ordering these values is text
     * comparison, not time comparison.
     */
    private String lastTime;
    /**
     * Boxed Integer that can be null; unboxing an unset count into an int throws a
     * NullPointerException.
     */
    private Integer newMsgCount;
    private String sortKey;

    /**
     * All of these are Strings, including the id-like ones, so compare them with equals rather
     * than ==.
     */
    private String reserve_id;
    private String send_id;
    private String contact_name;
    private String contact_phone;
    private String reserve_time;
    private String shedule_time;
    /**
     * Stored as a String rather than a boolean, so it holds whatever text the source supplied and
     * nothing here turns it into true or false.
     */
    private String is_accept;
    private String carinfo_id;
    private String created;
    private String pub_id;
    private String remark;
    private String response;

    private String face;
    private String face_hd;
    private String signature;
    private String online_status;
    /**
     * Boxed Boolean with three states: null when never set, then true or false.
     */
    private Boolean isRead;

    /**
     * Leaves every field null, for callers that fill the object through setters afterwards.
     */
    public RepairCustomer() {
    }

    public RepairCustomer(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned strictly by position, and most of them are adjacent Strings, so
     * passing two of them in the wrong order still compiles and silently stores each value in the
     * other's field.
     */
    public RepairCustomer(Long id, String user_id, String user_name, String nick_name, String lastTime,
            Integer newMsgCount, String sortKey, String reserve_id,
            String send_id, String contact_name, String contact_phone,
            String reserve_time, String shedule_time, String is_accept,
            String carinfo_id, String created, String pub_id,
            String remark, String response, String face, String face_hd,
            String signature, String online_status, Boolean isRead) {
        // Only calls Object's constructor, which would run implicitly anyway.
        super();
        this.id = id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.nick_name = nick_name;
        this.lastTime = lastTime;
        this.newMsgCount = newMsgCount;
        this.sortKey = sortKey;
        this.reserve_id = reserve_id;
        this.send_id = send_id;
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
        this.reserve_time = reserve_time;
        this.shedule_time = shedule_time;
        this.is_accept = is_accept;
        this.carinfo_id = carinfo_id;
        this.created = created;
        this.pub_id = pub_id;
        this.remark = remark;
        this.response = response;
        this.face = face;
        this.face_hd = face_hd;
        this.signature = signature;
        this.online_status = online_status;
        this.isRead = isRead;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Returns the stored Integer as is, null included; nothing here counts or recomputes it.
     */
    public Integer getNewMsgCount() {
        return this.newMsgCount;
    }

    /**
     * Stores the given count without any range check, so negative values and null are both kept.
     */
    public void setNewMsgCount(Integer newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getReserve_id() {
        return reserve_id;
    }

    public void setReserve_id(String reserve_id) {
        this.reserve_id = reserve_id;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getReserve_time() {
        return reserve_time;
    }

    public void setReserve_time(String reserve_time) {
        this.reserve_time = reserve_time;
    }

    public String getShedule_time() {
        return shedule_time;
    }

    public void setShedule_time(String shedule_time) {
        this.shedule_time = shedule_time;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getCarinfo_id() {
        return carinfo_id;
    }

    public void setCarinfo_id(String carinfo_id) {
        this.carinfo_id = carinfo_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFace_hd() {
        return face_hd;
    }

    public void setFace_hd(String face_hd) {
        this.face_hd = face_hd;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    /**
     * Returns the boxed value, so a caller testing it in a plain if statement gets a
     * NullPointerException when it was never set.
     */
    public Boolean getIsRead() {
        return this.isRead;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

}
