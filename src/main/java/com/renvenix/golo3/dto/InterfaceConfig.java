/*
 * Serves two roles. As a serializable record, it carries a configuration result through plain
 * accessors: code, msg, a list of InterfaceUrl entries, area and version. As a class, it holds a
 * long set of static String keys, grouped by module, that name server interfaces. The keys need no
 * instance and share one value across the program, and none of the accessors reads them. Most keys
 * follow a "module.action" form such as "group.list", but a few, like "login" or "config_area",
 * contain no dot.
 */
package com.renvenix.golo3.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes urlList, so it succeeds only when the list object
 * and every InterfaceUrl in it are serializable; the static keys are not part of the serialized
 * state.
 */
public class InterfaceConfig implements Serializable {

	/**
	 * Fixed so that streams written by an earlier build of this class still deserialize after
	 * compatible field changes; changing the number makes those streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4943596269595205500L;
	/**
	 * All five instance fields start as null and change only through their setters, which store
	 * whatever they are given without checks, so even code and version stay plain text.
	 */
	private String code;
	private String msg;
	/**
	 * setUrlList keeps the caller's list object itself, and getUrlList returns that same object,
	 * so entries added or removed through either side are seen by the other and by any later
	 * serialization.
	 */
	private List<InterfaceUrl> urlList;
	private String area;
	private String version;
	/**
	 * 接口 ID
	 */
	public static String CONFIG_URLS = "config.urls"; // 配置

	/**
	 * This key and CONFIG_NO use an underscore instead of a dot, so splitting them on '.' yields
	 * no module part, unlike CONFIG_URLS.
	 */
	public static String CONFIG_AREA = "config_area"; // 配置信息 key
	public static String CONFIG_NO = "config_no";

	/**
	 * 用户接口ID
	 */
	public static String USER_GET_BASE_INFO = "user.get_base_info";
	/**
	 * Because these fields are static but not final, none is a compile-time constant: they cannot
	 * serve as switch case labels, and each use reads the field's current value. The string, not
	 * the field name, is the key, so renaming a field leaves the key as it was.
	 */
	public static String USER_GET_WEATHER = "user.get_weather";
	/**
	 * Each *_CAR_LOGO key is its base key plus "_car_logo", e.g. "user.get_base_info" becomes
	 * "user.get_base_info_car_logo"; the same pairing holds for user.search, blacklist.list,
	 * friend.list, friend.detail and friend.waggle.
	 */
	public static String USER_GET_BASE_INFO_CAR_LOGO = "user.get_base_info_car_logo";
	public static String USER_SET_BASE = "user.set_base";
	public static String USER_SET_AREA = "user.set_area";
	public static String USER_UNBIND_TEL = "user.unbind_tel";
	public static String USER_UNBIND_EMAIL = "user.unbind_email";
	public static String USER_GET_CONTACT = "user.get_contact";
	public static String USER_SET_EXT = "user.set_ext";
	public static String USER_GET_PRICONF = "user.get_priconf";
	public static String USER_GET_MAPCONF = "user.get_map_conf";
	public static String USER_SET_CONF = "user.set_conf";
	public static String USER_GET_COMMON = "user.get_common";
	public static String USER_GET_RAND_HOBBY = "user.get_rand_hobby";
	public static String USER_GET_HOBBY = "user.get_hobby";
	public static String VERIFY_REQ_SEND_CODE = "verify.req_send_code";
	/**
	 * Despite the similar name, this key is "verify.request", distinct from VERIFY_REQ_SEND_CODE's
	 * "verify.req_send_code"; the two are not interchangeable.
	 */
	public static String VERIFY_REQUEST_SEND_CODE = "verify.request";
	public static String VERIFY_VERIFY_CODE = "verify.verify_code";
	public static String VERIFY_RESET_PASS = "verify.reset_pass";
	public static String USERINFO_SET_PASSWORD = "userinfo.set_password";

	/**
	 * 地区接口ID
	 */
	public static String AREA_GET_COUNTRY_LIST = "area.get_country_list",
			AREA_GET_COUNTRY = "area.get_country",
			AREA_GET_PROVINCE = "area.get_province",
			AREA_GET_CITY = "area.get_city";

	/**
	 * LBS接口ID
	 */
	public static String LBS_GET_NEARBY = "lbs.get_nearby",
			LBS_CLEAR_LOCATION = "lbs.clear_location",
			LBS_UPDATE_LOCATION = "lbs.update_location",
			LBS_GET_NEARBY_REPAIRSHOP = "lbs.get_nearby_repairshop";
	/*
	 * 帮助与反馈
	 */
	public static String HELP_FEEDBACK = "feedback.post";
	/**
	 * "login" and "register" have no module prefix, and REGISTER and REG_USER further down are
	 * separate keys: "register" versus "reg_user".
	 */
	public static String LOGIN = "login";
	public static String REGISTER = "register";
	public static String USER_SEARCH = "user.search";
	public static String USER_SEARCH_CAR_LOGO = "user.search_car_logo";
	/**
	 * The key is "user.search1" and contains no "detail" part, so look it up by this value rather
	 * than by the field name.
	 */
	public static String USER_SEARCH_DETAIL = "user.search1";
	public static String USER_GET_FACE = "user.get_face";
	public static String USER_SET_FACE = "user.set_face";
	public static String FRIEND_ADD = "friend.add";
	/**
	 * "friend.addf" is its own key, separate from "friend.add" above and from "friend.ensure_add"
	 * and "friend.valid_addf" below.
	 */
	public static String FRIEND_ADDF = "friend.addf";
	public static String FRIEND_ENSURE_ADD = "friend.ensure_add";
	public static String FRIEND_VALID_ADDF = "friend.valid_addf";
	public static String VERSION_LAST = "version.last";
	/**
	 * "version.latest" and "version.last" on the line above are two different keys despite the
	 * near-identical names.
	 */
	public static String VERSION_LATEST = "version.latest";
	public static String PUBLIC_USERS = "public.users";
	/**
	 * 上传文件
	 */
	public static String FILE_UPLOAD = "file.upload";
	/**
	 * 群组
	 */
	public static String GROUP_QUIT = "group.quit";
	public static String GROUP_LIST = "group.list";
	public static String GROUP_GLIST = "group.glist";
	public static String GROUP_CREATE = "group.create";
	public static String GROUP_INVITE = "group.invite";
	public static String GROUP_MEMBER = "group.member";
	public static String GROUP_MEMBER_DETAIL = "group.member_detail";
	public static String GROUP_RELIEVE = "group.relieve";
	public static String GROUP_KICKED = "group.kicked";
	/**
	 * The value carries no "name" part; it is just "group.update".
	 */
	public static String GROUP_UPDATE_NAME = "group.update";
	public static String GROUP_SAVE = "group.save";
	/**
	 * 黑名单
	 */
	public static String BLACKLIST_ADD = "blacklist.add";
	public static String BLACKLIST_LIST = "blacklist.list";
	public static String BLACKLIST_LIST_CAR_LOGO = "blacklist.list_car_logo";
	public static String BLACKLIST_DELETE = "blacklist.delete";
	public static String BLACKLIST_IS_BLACKLIST = "blacklist.is_blacklist";
	public static String FRIEND_LIST = "friend.list";
	public static String FRIEND_LIST_CAR_LOGO = "friend.list_car_logo";
	public static String FRIEND_SLIST = "friend.slist";
	public static String FRIEND_DETAIL = "friend.detail";
	public static String FRIEND_DETAIL_CAR_LOGO = "friend.detail_car_logo";
	public static String FRIEND_WAGGLE = "friend.waggle";
	public static String FRIEND_WAGGLE_CAR_LOGO = "friend.waggle_car_logo";
	public static String FRIEND_DELETE = "friend.delete";
	public static String FRIEND_RENAME = "friend.rename";
	public static String FRIEND_MOBILEBOOK = "friend.mobilebook";
	public static String FRIEND_ADDMOBILEFRI = "friend.addmobilefri";
	public static String FRIEND_REC_TECHNICIAN = "friend.rec_technician";
	public static String FRIEND_REC_CARFRI = "friend.rec_carfri";
	public static String PUBACCOUNT_REC_PUBLIC = "pubaccount.rec_public";
	public static String USER_SEARCH_BY_CAR = "user.search_by_car";
	public static String PUBACCOUNT_USER_ATTENTION_PUB = "pubaccount.user_attention_pub";
	public static String PUBACCOUNT_USER_REMOVE_PUB = "pubaccount.user_remove_pub";
	public static String PUBACCOUNT_USER_BIND_PUB = "pubaccount.user_bind_pub";
	public static String PUBACCOUNT_USER_UNBIND_PUB = "pubaccount.user_unbind_pub";
	public static String PRODUCT_PUB_APPLY_BIND_PUB = "product_pub.apply_bind_pub";
	public static String PRODUCT_PUB_UNBIND_PUB = "product_pub.unbind_pub";
	public static String PUBACCOUNT_LIST_PUB = "pubaccount.list_pub";
	public static String PUBACCOUNT_PUB_DETAIL = "pubaccount.pub_detail";
	/**
	 * Maps to "pubaccount.public_detail", a different key from PUBACCOUNT_PUB_DETAIL's
	 * "pubaccount.pub_detail" on the line above.
	 */
	public static String PUBACCOUNT_PUB_DETAIL_SORT = "pubaccount.public_detail";
	public static String PUBACCOUNT_SEARCH_LIKE = "pubaccount.search_like";
	public static String PUBACCOUNT_PID_BYT = "pubaccount.pid_byt";
	public static String PUBACCOUNT_LIST_TECH_BYP = "pubaccount.list_tech_byp";
	public static String USER_GETPRODUCTS = "user.getproducts";
	/**
	 * 预警
	 */
	public static String WARNING_GET_ITEMS = "warning.get_items";
	public static String WARNING_SETWARNING = "warning.setwarning";
	/**
	 * Uses underscores throughout with no dot, unlike the two "warning." keys above it.
	 */
	public static String WARNING_SET_PARAM = "warning_set_param";
	/**
	 * 数据流
	 */
	public static String DATASTREAM_GETFAULTCODES = "datastream.getfaultcodes";
	public static String DATASTREAM_GETSYSDATASTREAM = "datastream.getsysdatastream";
	public static String DATASTREAM_GETOBDDATALIST = "datastream.getobddatalist";
	public static String DATASTREAM_GETDFDATALISTT = "datastream.getdfdatalist";
	/**
	 * 车辆
	 */
	public static String VEHICLE_FIND = "vehicle.find";
	public static String VEHICLE_ADD = "vehicle.add";
	public static String VEHICLE_SET = "vehicle.set";
	public static String VEHICLE_DEL = "vehicle.del";
	public static String PECCANCY_FIND = "peccancy.find";

	/**
	 * 用户账户
	 */
	public static String ACCOUNT_GET_DATA = "account.get_data";
	public static String ACCOUNT_ADD_AMOUNT = "account.add_amount";
	public static String ACCOUNT_MULIT_ADD = "account.mulit_add";
	/**
	 * 车辆体检
	 */
	public static String VEHICLE_EXAMINATION = "vehicle.examination";
	// 用户车型配置获取(智能车)
	public static String CONFIGURE_GET_CARS = "configure.get_cars";

	public static String CONFIGURE_CONFIG_CARS = "configure.config_cars";
	// 产品注册
	public static String PRODUCT_REGIST_PRODUCT = "product.regist_product";

	// 一键诊断(OBD)

	public static String ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO = "one_key_diag.get_car_brand_list_for_dbscar_pro";

	public static String ONE_KEY_DIAG_BEGIN_ONE_KEY_DIAG_CALC = "one_key_diag.begin_one_key_diag_calc";

	public static String ONE_KEY_DIAG_ONE_KEY_DIAG_CALC = "one_key_diag.one_key_diag_calc";

	public static String ONE_KEY_DIAG_GET_SOFT_INFO_FOR_DBSCAR_PRO = "one_key_diag.get_soft_info_for_dbscar_pro";

	public static String ONE_KEY_DIAG_GET_CONFIGED_ALL_INFO = "one_key_diag.get_configed_all_info";

	public static String ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO = "one_key_diag.get_configed_ini_file_info";

	public static String ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO = "one_key_diag.get_diag_soft_max_version_by_serial_no";
	// 智能车型爱车虚拟双向获取车型
	public static String MINE_CAR_QUERY_CAR_SERIES_CONFIG = "mine_car.query_car_series_config";
	// 上传爱车图片
	public static String MINE_CAR_UPLOAD_MODIFY_MINE_CAR_IMAGE = "mine_car_upload.modify_mine_car_image";
	// 车型文件下载
	public static String DIAGSOFT_DOWNLOAD = "diagsoft.download";
	// db文件下载
	public static String DB_DOWNLOAD = "db.download";
	// 获取公共软件最新版本
	public static String GET_PUBLIC_MAX_VERSION = "public_soft.get_max_version";
	// 一键诊断(OBD)
	// 获取目前可用最新版本的obd_ini文件信息
	public static String ONE_KEY_DIAG_GET_ODB_INI_FILE_INFO = "one_key_diag.get_obd_ini_file_info";

	// 获取obd版本总表或者单个obd版本的详细信息
	public static String ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID = "one_key_diag.get_obd_version_detail_id";
	// 查询序列号最新版本
	public static String QUERY_SERIAL_NO_MAX_VERSION = "getSeriaNoMaxVersion";
	// 更新序列号版本号
	public static String VERIFY_UPDATE_SERIAL_NO_VERSION = "updateSerialNoVersion";

	// 检查最新资料版本
	public static String PRODUCT_CHECK_PRODUCT_UPDATE = "product.check_product_update";
	/**
	 * 分享
	 */
	public static String POST_PUBLISH = "post.publish";
	public static String POST_TRANSPOND = "post.transpond";
	public static String POST_DELETE = "post.delete";
	public static String POST_COMMENT_ADD = "post.comment_add";
	public static String POST_COMMENT_DELETE = "post.comment_delete";
	public static String POST_ATTITUDE_ADD = "post.attitude_add";
	public static String POST_ATTITUDE_DELETE = "post.attitude_delete";
	public static String POST_SHARE_HOME_PAGE_SET = "post.set_home";
	public static String POST_SHARE_HOME_PAGE_GET = "post.get_home";

	public static String POST_SHARE_HOT_CITY_GET = "post.hot_city";

	public static String POST_SELF = "post.self";
	public static String POST_FRIENDS = "post.friends";
	public static String POST_GET = "post.get";
	public static String POST_MESSAGE = "post.message";
	public static String POST_FILE = "post.file";
	public static String POST_PUBLIC = "post.public";
	public static String POST_TECHNICIAN = "post.technician";

	public static String POST_SET_CONFIG = "post.set_config";
	public static String POST_GET_CONFIG = "post.get_config";
	public static String POST_SET_BLACKLIST = "post.set_blacklist";
	public static String POST_GET_BLACKLIST = "post.get_blacklist";
	public static String POST_GET_FRIENDIMG = "post.pic";
	public static String POST_GET_DETAIL = "post.detail";

	public static String PUBLIC_EXPERT_GET_TECH_DETAIL = "public_expert.get_tech_detail";
	/**
	 * Although the field name starts with POST_, the key sits in the "public_expert" module, so a
	 * field's name prefix does not always match its key's module.
	 */
	public static String POST_GET_PUBLIC_EVALUATION = "public_expert.get_customer_review_for_tech";

	public static String REG_USER = "reg_user";
	public static String POST_SET_NOSEE = "post.set_nosee";
	public static String POST_GET_NOSEE = "post.get_nosee";

	public static String COLLECT_ADD = "collect.add";
	public static String COLLECT_GET = "collect.get";
	public static String COLLECT_DELETE = "collect.delete";
	public static String COLLECT_FILE = "collect.file";

	public static String MAP_MAP_POINT_RECTIFY = "map.map_point_rectify";

	public static String MINE_CAR_SAVE_MINE_CAR_INFO = "mine_car.save_mine_car_info";
	public static String MINE_CAR_GET_MINE_CAR_LIST = "mine_car.get_mine_car_list";
	public static String MINE_CAR_QUERY_MINE_CAR_INFO = "mine_car.query_mine_car_info";
	public static String MINE_CAR_UPDATE_MINE_CAR = "mine_car.update_mine_car";
	public static String MINE_CAR_REMOVE_MINE_CAR = "mine_car.remove_mine_car";
	public static String MINE_CAR_QUERY_X431_CAR_SERIES = "mine_car.query_x431_car_series";
	public static String MINE_CAR_QUERY_X431_CAR_SERIES_WORLD = "mine_car.query_x431_car_series_world";
	public static String GPS_INFO_GET_HISITORY_POSITION_RECORD = "gps_info.get_hisitory_position_record";
	public static String GPS_INFO_GET_MILEAGE = "gps_info.get_mileage";
	public static String LBS_MILEAGE_SERVICE_GET_NEARBY = "lbs_mileage_service.get_nearby";
	public static String GPS_INFO_GET_DATA = "gps_info.get_data";
	public static String REPORT_UPLOAD = "report.upload";
	public static String REPORT_QUERY = "report.query";
	public static String REPORT_DELETE = "report.del_medical_report";
	public static String PECCANCY_TEMP_FIND = "peccancy.temp_find";
	public static String PECCANCY_QUERY = "peccancy.query";
	public static String REPORT_UPLOAD_DIAGNOSTIC = "report.upload_diagnostic"; // 用户上传故障诊断单
	public static String REPORT_QUERY_DIAGNOSTIC = "report.query_diagnostic";//查看用户上传的故障诊断单
	public static String MINE_CAR_QUERY_CAR_TYPE = "mine_car.query_car_type"; // 获取爱车车型
	public static String MINE_CAR_QUERY_CAR_PLATE_PREFIX = "mine_car.query_car_plate_prefix"; // 获取车型车牌前缀列表

	public static String WARNING_GET_HISTORY = "warning.get_history";
	/**
	 * SAVE_EFENCE, DELETE_EFENCE, GET_EFNCE_INFO and EDITE_EFENCE all map to the "bound_setting"
	 * module, as add, delete, get_data and update.
	 */
	public static String SAVE_EFENCE = "bound_setting.add";
	public static String DELETE_EFENCE = "bound_setting.delete";
	public static String GET_EFNCE_INFO = "bound_setting.get_data";
	public static String EDITE_EFENCE = "bound_setting.update";

	/**
	 * "gps_info.get_data2" differs from GPS_INFO_GET_DATA's "gps_info.get_data"; the trailing 2
	 * makes it a distinct key.
	 */
	public static String MILEAGE_DATA = "gps_info.get_data2";
	public static String GET_EXPERT = "pubaccount.get_expert";
	/**
	 * Named MAP_ but keyed under "gps_info", as are MAP_MY_CAR_LOCATION and MAP_DELETE_ROUTE, so
	 * search the values, not the prefixes, to find every gps_info key.
	 */
	public static String MAP_GET_CAR_LOCATION = "gps_info.get_real_time_location";
	public static String SET_TECH_CUSTOMER_REVIEW = "public_expert.set_tech_customer_review";
	public static String PUBLIC_EXPERT_ADD_RECORD = "public_expert.add_record";
	public static String PUBLIC_EXPERT_ADD_GRADE = "public_expert.add_grade";
	public static String SHARE_ALARM_GET = "share_alarm.get";
	public static String SHARE_ALARM_SET = "share_alarm.set";
	public static String SHARE_ALARM_DEL = "share_alarm.del";
	//智能车型取爱车LOGO
	public static String MINE_CAR_QUERY_AUTO_LOGOS = "mine_car.query_auto_logos";

	public static String LBS_GET_NEARBY_PUBLIC = "lbs.get_nearby_public";
	public static String MAP_DELETE_ROUTE = "gps_info.del_trave";
	public static String GET_SHARE_TRAFFIC = "realtime.get_cdt";
	public static String GET_SHARE_USERINFO = "realtime.get_detail";
	public static String MAP_MY_CAR_LOCATION = "gps_info.get_car_info";
	public static String GET_DEVICE_STATUS = "gps_info.get_device_status";
	public static String GET_MILEAGE_RECORD = "gps_info.get_trip_record";
	public static String GET_SHARE_MILEAGE_RECORD = "gps_info.get_share_trip";
	public static String GET_MONITOR_NEW_RECORD = "gps_info.get_real_time_data";
	public static String GET_RANKING = "gps_info.get_ranking";
	public static String SET_DEFAULT_CEHICLE = "mine_car.set_default_car";
	public static String GET_ROUTE_BLACK_PLAY = "gps_info.get_travel_data";

	public static String SIM_CARD_GET_CHARGE_SERIES = "sim_card.get_charge_series";
	public static String SIM_CARD_CREATE_CHARGE_ORDER = "sim_card.create_charge_order";
	public static String SIM_CARD_DO_ALIPAY_VERIFY = "sim_card.do_alipay_verify";
	public static String SIM_CARD_CREATE_INVOICE = "sim_card.create_invoice";
	public static String SIM_CARD_GET_FLOW_BY_SERIAL = "sim_card.get_flow_by_serial";

	/**
	 * The pickmeup keys cover create, list, update and delete; GET_PICK_ME_UP_MISSION_RECORD maps
	 * to list and MODIFY_MISSION_INFO to update.
	 */
	public static String CREATE_PICK_ME_UP_MISSION = "pickmeup.create";
	public static String GET_PICK_ME_UP_MISSION_RECORD = "pickmeup.list";
	public static String MODIFY_MISSION_INFO = "pickmeup.update";
	public static String DELETE_MISSION_INFO = "pickmeup.delete";

	/**
	 * The only constructor; it sets nothing, and instances are filled afterwards through the
	 * setters.
	 */
	public InterfaceConfig() {
	}

	public String getCode() {
		return code;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public List<InterfaceUrl> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<InterfaceUrl> urlList) {
		this.urlList = urlList;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * version is stored as a String, so ordering versions numerically needs parsing first:
	 * compared as text, "10" sorts before "9".
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
