/*
 * Fixed lookup keys, each written as service name, dot, method, except remote_service_address,
 * which has no dot. Each field name repeats its key with the dot turned into an underscore.
 */
package com.renvenix.framework.common;

/** Keys under which the configuration server names the program's web service addresses. */
public class KeyConstant {
	/**
	 * Five keys under the public_expert service.
	 */
	public static final String public_expert_get_tech_info = "public_expert.get_tech_info";
	public static final String public_expert_set_expert_info = "public_expert.set_expert_info";
	public static final String public_expert_modify_tech_info = "public_expert.modify_tech_info";
	public static final String public_expert_get_car_classification = "public_expert.get_car_classification";
	public static final String public_expert_get_cars = "public_expert.get_cars";
	/**
	 * Three keys, each under its own service prefix.
	 */
	public static final String itunes_verify = "itunes.verify";
	public static final String alipay_RSATrade = "alipay.RSATrade";
	public static final String check_mobile_PaypalPayment = "check.mobile_PaypalPayment";
	public static final String remote_service_address = "remote_service_address";
	/**
	 * passport_service keys for login, register and verify_req_send_code; modify_password sits
	 * further down among the user_service keys.
	 */
	public static final String passport_service_login = "passport_service.login";
	public static final String passport_service_register = "passport_service.register";
	public static final String passport_service_verify_req_send_code = "passport_service.verify_req_send_code";
	/**
	 * Ten user_service keys: get and set for base info and zipcode, list keys for country,
	 * province and city, set_area, and two bind keys.
	 */
	public static final String user_service_get_base_info = "user_service.get_base_info";
	public static final String user_service_set_base = "user_service.set_base";
	public static final String user_service_get_zipcode = "user_service.get_zipcode";
	public static final String user_service_set_zipcode = "user_service.set_zipcode";
	public static final String user_service_get_country_list = "user_service.get_country_list";
	public static final String user_service_get_province_list = "user_service.get_province_list";
	public static final String user_service_get_city_list = "user_service.get_city_list";
	public static final String user_service_set_area = "user_service.set_area";
	public static final String user_service_bind_email = "user_service.bind_email";
	public static final String user_service_bind_mobile = "user_service.bind_mobile";
	public static final String passport_service_modify_password = "passport_service.modify_password";
	/**
	 * Two feedback_service keys, upload_log and query_history.
	 */
	public static final String feedback_service_upload_log = "feedback_service.upload_log";
	public static final String feedback_service_query_history = "feedback_service.query_history";
}
