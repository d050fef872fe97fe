/*
 * Tests the personal-info endpoints of MineInfoAction and UserAction. Each test logs in first and
 * asserts a zero code only when a response comes back, so a null response passes. Most tests use
 * the fixed account in the fields, while the password and sex tests log into their own accounts.
 * The two tech-info writes serialize a one-item list of ExpertParam to JSON and read the user id
 * from preferences under user_id.
 */
package test.module.mine;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.mine.action.MineInfoAction;
import com.renvenix.x431pro.module.mine.model.CarsResponse;
import com.renvenix.x431pro.module.mine.model.ClassificationResponse;
import com.renvenix.x431pro.module.mine.model.ExpertInfoResponse;
import com.renvenix.x431pro.module.mine.model.ExpertParam;
import com.renvenix.x431pro.module.mine.model.ModifyTechInfoResponse;
import com.renvenix.x431pro.module.mine.model.TechInfoResponse;
import com.renvenix.x431pro.module.mine.model.UserHeadResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.CityListResponse;
import com.renvenix.x431pro.module.user.model.CountryListResponse;
import com.renvenix.x431pro.module.user.model.ProvinceListResponse;

import java.util.ArrayList;
import java.util.List;

import test.BaseTestCase;

/**
 * 
 * 功能说明: 个人中心 — 我的信息 测试
 *
 */
public class TestMineInfoAction extends BaseTestCase{

	String userName = "demo_account_a";
	String pwd = "<password_1>";
	String serialNo = "982690424200";
	String lanId = "1002";
	String defaultLanId = "";
	
	/**
	 * 
	 * 测试 getTechInfo
	 */
	public void test_getTechInfo() throws HttpException{
		this.login(userName,pwd);
		MineInfoAction action = new MineInfoAction(getContext());
		// Passes the literal 1002, equal to the lanId field.
		TechInfoResponse response = action.getTechInfo("1002");
		if (response != null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 
	 * 设置技师信息接口
	 * 
	 * @throws HttpException
	 */
	public void test_setExpertInfo() throws HttpException{
		this.login(userName,pwd);
		List<ExpertParam> list = new ArrayList<ExpertParam>();
		ExpertParam bean = new ExpertParam();
		
		
		// auto_area is left null, so how it appears in the JSON depends on JsonMananger.
		bean.setAuto_area(null);
		bean.setAuto_code("HONDA");
		bean.setAuto_name("本田");
		bean.setEle_skill("全车电控系统 ,发动机控制系统,自动变速箱控制统");
		list.add(bean);
		
		// The list, not the bean, is serialized, so the service receives a JSON array holding one
		// object.
		String autokey = JsonMananger.getInstance().beanToJson(list);
		MineInfoAction action = new MineInfoAction(getContext());
		// Read after login, so it holds whatever is stored under user_id at that point.
		String userId = PreferencesManager.getInstance(getContext()).get("user_id");
		// The arguments after userId are fixed strings: 4, zhavsvhhhf and launch, followed by the
		// JSON.
		ExpertInfoResponse response = action.setExpertInfo(userId, "4", "zhavsvhhhf", "launch", autokey);
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	
	public void test_setUserHead() throws HttpException{
		this.login(userName,pwd);
		
		MineInfoAction action = new MineInfoAction(getContext());
		// Fixed path on the device's external storage; the upload uses whatever file is found
		// there.
		String path = "/storage/sdcard0/renvenix/ic_launcher.png";
		UserHeadResponse response = action.setUserHead(path);
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 
	 * 测试 品牌分类接口 
	 * 
	 * @throws HttpException
	 */
	public void test_getClassification() throws HttpException{
		this.login(userName,pwd);
		ClassificationResponse response = new MineInfoAction(getContext()).getClassification("1002");
		if (response != null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 
	 * 测试 车款分类接口 
	 * 
	 * @throws HttpException
	 */
	public void test_getCars() throws HttpException{
		this.login(userName,pwd);
		// Two arguments: the same 1002 used above, and 4, which is also passed to setExpertInfo.
		CarsResponse response = new MineInfoAction(getContext()).getCars("1002", "4");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	
	public void test_modifyTechInfo() throws HttpException{
		this.login(userName,pwd);
		List<ExpertParam> list = new ArrayList<ExpertParam>();
		ExpertParam bean = new ExpertParam();
		
		bean.setAuto_area(null);
		bean.setAuto_code("HONDA");
		bean.setAuto_name("本田");
		bean.setEle_skill("全车电控系统 ,发动机控制系统,自动变速箱控制统");
		list.add(bean);
		
		String autokey = JsonMananger.getInstance().beanToJson(list);
		 // Logs the JSON so the exact payload sent can be inspected.
		 NLog.e("json", autokey);
		String userId = PreferencesManager.getInstance(getContext()).get("user_id");
		MineInfoAction action = new MineInfoAction(getContext());
		// The argument order differs from setExpertInfo: here the 2 comes last, after the JSON.
		ModifyTechInfoResponse response = action.modifyTechInfo(userId, "abc", "launch", autokey, "2");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 
	 * 修改密码
	 */
	public void test_modifyPassword() throws HttpException{
		this.login("demo_account_d", "<password_2>");
		// The password used to log in is passed as the old one, and a different password is passed
		// as the new one.
		CommonResponse response = new UserAction(mContext).modifyPassWord("<password_2>", "<password_1>");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 修改性别
	 */
	public void test_setSex() throws HttpException{
		this.login("demo_account_e", "<password_1>");
		// Sex is sent as the string 2.
		CommonResponse response = new UserAction(mContext).setSex("2");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取国家列表, zh
	 */
	public void test_getCountryList() throws HttpException{
		this.login(userName, pwd);
		CountryListResponse response = new UserAction(mContext).getCountryList("zh");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取省份列表, zh\ 143
	 */
	public void test_getProvinceList() throws HttpException{
		this.login(userName, pwd);
		// Same zh code, this time with parent code 143.
		ProvinceListResponse response = new UserAction(mContext).getProvinceList("zh", "143");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取州县列表, zh\ 143105
	 */
	public void test_getCityList() throws HttpException{
		this.login(userName, pwd);
		// The code 143105 begins with the province code 143 used above.
		CityListResponse response = new UserAction(mContext).getCityList("zh", "143105");
		if (response!=null) {
			assertEquals(response.getCode(), 0);
		}
	}
	
}
