package com.renvenix.newgolo.model;

/**
 * Receives the result of a login attempt as a Status value.
 */
public abstract class LoginCallback
{
	public abstract void onStatusChange(Status status);

	public enum Status
	{
		/** 登入成功 */
		successfully,
		/** 密码有误 */
		pwd_error,
		/** 未注册，先注册 */
		no_registered,
		/** 登入无响应 */
		no_response, 
		/** 网络无效 */
		network_invalid, 
		/** 所在区域错误 */
		area_wrong, 
		/** 版本错误 */
		version_wrong
	}
}
