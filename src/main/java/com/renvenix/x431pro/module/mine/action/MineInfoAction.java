/*
 * Calls remote expert-profile endpoints and turns each JSON reply into a response model. Every
 * method follows the same order: fill the inherited params field from getRequestParams(), add its
 * own values, sign the URL with getSignUrl over those params, send the request with httpManager
 * post or get, then map a non-empty reply with jsonToBean. An empty reply gives null. Because
 * params is shared on the instance and replaced at the start of each call, values must be added
 * after getRequestParams and before signing. HttpException from the transport is passed on to the
 * caller.
 */
package com.renvenix.x431pro.module.mine.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.mine.model.CarsResponse;
import com.renvenix.x431pro.module.mine.model.ClassificationResponse;
import com.renvenix.x431pro.module.mine.model.ExpertInfoResponse;
import com.renvenix.x431pro.module.mine.model.ModifyTechInfoResponse;
import com.renvenix.x431pro.module.mine.model.TechInfoResponse;
import com.renvenix.x431pro.module.mine.model.UserHeadResponse;

import java.io.File;
import java.io.FileNotFoundException;

public class MineInfoAction extends BaseAction {
	
	public MineInfoAction(Context mContext) {
		super(mContext);
	}

	public TechInfoResponse getTechInfo(String lan_id) throws HttpException{
		TechInfoResponse mRepairInfo = null;
		// The URL is looked up by key from KeyConstant rather than written here, as most methods
		// in this class do.
		String url = getUrlByKey(KeyConstant.public_expert_get_tech_info);
		params = getRequestParams();
		params.put("lan_id", lan_id);
		String newUrl = getSignUrl(url, params);
		// lan_id is also appended to the query string after signing, so it is sent both there and
		// in the posted params, and the signature was computed before this suffix was added.
		newUrl = newUrl + "&lan_id=" + lan_id;
		String jsonResult = httpManager.post(newUrl, params);
		// Logs the final URL at error level on every call, after the post has returned.
		Log.e("MineInfoAction", "postUrl=" + newUrl);
		if(!TextUtils.isEmpty(jsonResult)) {
			mRepairInfo = jsonToBean(jsonResult, TechInfoResponse.class);
		}
		return mRepairInfo;
	}

	/**
	 * 修改技师资料
	 * @param user_id
	 * @param maintenance_leve
	 * @param introduce
	 * @param work_unit
	 * @param auto_info
	 * @return
	 * @throws com.renvenix.framework.network.http.HttpException 
	 */
	public ExpertInfoResponse setExpertInfo(String user_id,String maintenance_leve,String introduce,String work_unit,String auto_info) throws HttpException{
		ExpertInfoResponse response = null;
		String url = getUrlByKey(KeyConstant.public_expert_set_expert_info);
		params = getRequestParams();
		params.put("maintenance_leve", maintenance_leve);
		params.put("introduce", introduce);
		params.put("work_unit", work_unit);
		params.put("auto_info", auto_info);
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.post(newUrl, params);
		if(!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, ExpertInfoResponse.class);
		}
		return response;
	}

	/**
	 * 修改技师头像
	 * @param pic
	 * @return
	 * @throws com.renvenix.framework.network.http.HttpException
	 */
	public UserHeadResponse setUserHead(String pic) throws HttpException{
		UserHeadResponse response = null;
		// A fixed endpoint, not looked up through getUrlByKey as the other methods do.
		String url = "http://file.api.example/?action=user_service.setface";
		try {
			params = getRequestParams();
			// If this throws FileNotFoundException, the trace is printed and null is returned
			// without posting the request.
			params.put("pic",new File(pic));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return response;
		}
		// The file put under "pic" is part of the params passed both to getSignUrl and to the
		// post.
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.post(newUrl, params);
		if(!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, UserHeadResponse.class);
		}
		return response;
	}

	/**
	 * 获取车系分类
	 * @return
	 * @throws com.renvenix.framework.network.http.HttpException
	 */
	public ClassificationResponse getClassification(String lan_id) throws HttpException{
		ClassificationResponse response = null;
		String url = getUrlByKey(KeyConstant.public_expert_get_car_classification);
		params = getRequestParams();
		params.put("lan_id", lan_id);
		String newUrl = getSignUrl(url, params);
		// A read-only lookup sent as a GET, unlike the profile-changing calls, which post.
		String jsonResult = httpManager.get(newUrl, params);
		if(!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, ClassificationResponse.class);
		}
		return response;
	}
	/**
	 * 获取车系信息
	 * @return
	 * @throws com.renvenix.framework.network.http.HttpException
	 */
	public CarsResponse getCars(String lan_id,String class_id) throws HttpException{
		CarsResponse response = null;
		String url = getUrlByKey(KeyConstant.public_expert_get_cars);
		params = getRequestParams();
		params.put("lan_id", lan_id);
		// class_id is sent alongside lan_id, and the signature covers both.
		params.put("class_id", class_id);
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.get(newUrl, params);
		if(!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, CarsResponse.class);
		}
		return response;
	}
	/**
	 * 修改技师资料
	 * @return
	 */
	public ModifyTechInfoResponse modifyTechInfo(String user_id, String introduce, String work_unit, String auto_info,
			String maintenance_leve) throws HttpException{
		ModifyTechInfoResponse response = null;
		String url = getUrlByKey(KeyConstant.public_expert_modify_tech_info);
		params = getRequestParams();
		params.put("introduce", introduce);
		params.put("work_unit", work_unit);
		params.put("auto_info", auto_info);
		params.put("maintenance_leve", maintenance_leve);
		// Unlike setExpertInfo, this method adds user_id to the request params.
		params.put("user_id", user_id);
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.post(newUrl, params);
		if(!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, ModifyTechInfoResponse.class);
		}
		return response;
	}
}
