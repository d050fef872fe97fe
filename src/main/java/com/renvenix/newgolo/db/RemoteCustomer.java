/*
 * Holds one remote-customer row for RemoteCustomerDao, tying a user to a request_id and a car_id
 * along with display, status, avatar and read fields. CustemInfoDB filters these rows by user_id,
 * request_id and car_id and flips isRead, while this class only stores values through a
 * no-argument, a key-only and a full constructor and one getter and setter per field.
 */
package com.renvenix.newgolo.db;

/**
 * RemoteCustomer entity.
 */
public class RemoteCustomer {

	// Fields

	private Long id;
	/**
	 * Several rows may share one user_id; getRequestId takes the first of them in query order.
	 */
	private String user_id;
	private String user_name;
	private String nick_name;
	private String lastTime;
	private Integer newMsgCount;
	private String sortKey;
	/**
	 * Paired with user_id to read and set isRead, and used alone to delete rows in
	 * deleteRemoteCustomer(request_id).
	 */
	private String request_id;
	/**
	 * Paired with user_id in deleteRemoteCustomer(user_id, car_id), which removes only rows
	 * matching both.
	 */
	private String car_id;
	private String description;
	private String status;
	private String created;
	private String auto_code;
	private String mine_car_plate_num;
	
	/**
	 * Declared apart from the fields above, yet in the full constructor it comes right after
	 * mine_car_plate_num and before face_thumb.
	 */
	private String face_url;
	private String face_thumb;
	private String auto_logos;
	private String signature;
	private String online_status;
	/**
	 * Set by setRemoteIsRead; getRemoteIsRead treats null the same as false.
	 */
	private Boolean isRead;
	/**
	 * The last argument of the full constructor, after isRead.
	 */
	private String serial_no;

	// Constructors

	/** default constructor */
	public RemoteCustomer() {
	}

	/** minimal constructor */
	public RemoteCustomer(Long id) {
		// Sets only the key, and every other field stays null.
		this.id = id;
	}

	/** full constructor */
	public RemoteCustomer(Long id, String user_id, String user_name,String nick_name, String lastTime,
			Integer newMsgCount, String sortKey, String request_id,
			String car_id, String description, String status, String created,
			String auto_code, String mine_car_plate_num, String face_url,
			String face_thumb, String auto_logos, String signature,
			String online_status, Boolean isRead, String serial_no) {

		// Arguments are copied by position in the order of the field list; most are Strings, so a
		// reordered call compiles and fills the wrong fields.
		super();
		this.id = id;
		this.user_id = user_id;
		this.user_name = user_name;
		this.nick_name = nick_name;
		this.lastTime = lastTime;
		this.newMsgCount = newMsgCount;
		this.sortKey = sortKey;
		this.request_id = request_id;
		this.car_id = car_id;
		this.description = description;
		this.status = status;
		this.created = created;
		this.auto_code = auto_code;
		this.mine_car_plate_num = mine_car_plate_num;
		this.face_url = face_url;
		this.face_thumb = face_thumb;
		this.auto_logos = auto_logos;
		this.signature = signature;
		this.online_status = online_status;
		this.isRead = isRead;
		this.serial_no = serial_no;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	public String getUser_id() {
		return this.user_id;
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

	public Integer getNewMsgCount() {
		return this.newMsgCount;
	}

	public void setNewMsgCount(Integer newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public String getSortKey() {
		return this.sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getRequest_id() {
		return this.request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public String getCar_id() {
		return this.car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated() {
		return this.created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getAuto_code() {
		return this.auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}

	public String getMine_car_plate_num() {
		return this.mine_car_plate_num;
	}

	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

	public String getFace_thumb() {
		return this.face_thumb;
	}

	public void setFace_thumb(String face_thumb) {
		this.face_thumb = face_thumb;
	}

	public String getAuto_logos() {
		return this.auto_logos;
	}

	public void setAuto_logos(String auto_logos) {
		this.auto_logos = auto_logos;
	}

	public String getSignature() {
		return this.signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getOnline_status() {
		return this.online_status;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	public Boolean getIsRead() {
		return this.isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

}
