/*
 * Integration tests for GoloAction. Each test logs in with one fixed account, builds a GoloAction
 * on the test context, calls one service and logs the reply. Assertions sit inside a null check on
 * the response, so a null reply passes without asserting anything. The two pub_id tests first
 * fetch the id with pidByt for 54434 and store it in preferences under golocustomer_publicid, so
 * pidByt must succeed for the later call to get a non-empty id.
 */
package test.module.golo;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.renvenix.x431pro.module.golo.model.GetHistoryResponse;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;
import com.renvenix.x431pro.module.golo.model.GoloBindInfoResponse;
import com.renvenix.x431pro.module.golo.model.GoloDetailInfoResponse;
import com.renvenix.x431pro.module.golo.model.History;
import com.renvenix.x431pro.module.golo.model.PidBytResponse;
import com.renvenix.x431pro.module.golo.model.ReadResponse;

import java.util.List;

import test.BaseTestCase;

/**
 * 
 * 功能说明:golo请求处理
 *
 */
public class TestCustomerAction extends BaseTestCase {

	/**
	 * 获取未读信息条数
	 * @throws HttpException 
	 */
	public void test_getHistoryUnreadSize() throws HttpException{
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		
		String serialNo = "54434";
		this.login(userName, pwd);
		GoloAction goloAction = new GoloAction(getContext());
		
		// Single-argument overload: only the serial number is sent, and the reply is read for its
		// unread count.
		GetHistoryResponse response = goloAction.getHistory(serialNo);
		if (response!=null) {
			NLog.e("test_getHistoryUnreadSize", response.getData().getUnreadsize());
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取历史记录
	 * @throws HttpException 
	 */
	public void test_getHistory() throws HttpException{
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		
		String serialNo = "54434";
		String authNo = "966290000525";
		this.login(userName, pwd);
		GoloAction goloAction = new GoloAction(getContext());
		
		// Adds the auth number 966290000525 to the serial number.
		GetHistoryResponse response = goloAction.getHistory(serialNo, authNo);
		if (response!=null) {
			
			List<History> list = response.getData().getList();
			// An empty history list logs nothing but still reaches the code assertion.
			for (History bean : list) {
				NLog.e("test_getHistory", bean.toString());
			}
			
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取历史记录
	 * @throws HttpException 
	 */
	public void test_getHistoryList() throws HttpException{
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		
		String serialNo = "54434";
		String authNo = "966290000525";
		String p = "1";
		String rows = "20";
		
		this.login(userName, pwd);
		GoloAction goloAction = new GoloAction(getContext());
		
		// Requests page 1 with 20 rows, both passed as strings.
		GetHistoryResponse response = goloAction.getHistory(serialNo, authNo, p, rows);
		if (response!=null) {
			List<History> list = response.getData().getList();
			for (History bean : list) {
				NLog.e("test_getHistoryList", bean.toString());
			}
			
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 调用接口：read
	 * @throws HttpException 
	 */
	public void test_read() throws HttpException{
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		
		String ids = "35091";
		String serialNo = "54434";
		
		this.login(userName, pwd);
		GoloAction goloAction = new GoloAction(getContext());
		
		// Passes the single id 35091 together with serial 54434.
		ReadResponse response = goloAction.read(ids, serialNo);
		if (response!=null) {
			NLog.e("test_read", response.toString());
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取pub_id
	 * @throws HttpException 
	 */
	public void test_pidByt() throws HttpException{
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		
		String authNo = "54434";
		
		this.login(userName, pwd);
		GoloAction goloAction = new GoloAction(getContext());
		
		// The auth number here is 54434, the same value other tests pass as the serial number.
		PidBytResponse response = goloAction.pidByt(authNo);
		if (response!=null) {
			//用户登陆返回的pub_id
			PreferencesManager referManager = PreferencesManager.getInstance(getContext());
			// This is the same preference key that the two tests below write.
			referManager.put("golocustomer_publicid", response.getData().getPub_id());
			
			NLog.e("test_pidByt", response.getData().getPub_id());
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取诊断盒基本信息列表
	 * @throws HttpException 
	 */
	public void test_goloListBaseInfo() throws HttpException{
		String pub_id = "";
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		this.login(userName, pwd);
		
		GoloAction goloAction = new GoloAction(getContext());
		// pub_id starts empty, so this branch always runs; if pidByt returns null, pub_id stays
		// empty and is still sent to getGoloBindInfo.
		if (pub_id.length() == 0) {
			PidBytResponse response = goloAction.pidByt("54434");
			if (response != null) {
				// 用户登陆返回的pub_id
				PreferencesManager referManager = PreferencesManager.getInstance(getContext());
				pub_id = response.getData().getPub_id();
				referManager.put("golocustomer_publicid", pub_id);

				NLog.e("test_pidByt", pub_id);
			}
		}
		
		// The false flag is passed straight to getGoloBindInfo, and the reply's data is a list of
		// bind-info beans.
		GoloBindInfoResponse response = goloAction.getGoloBindInfo(pub_id, false);
		if (response!=null) {
			List<GoloBindInfo> list = response.getData();
			for (GoloBindInfo bean : list) {
				NLog.e("test_goloListBaseInfo", bean.toString());
			}
			assertEquals(response.getCode(), 0);
		}
	}
	
	/**
	 * 获取诊断盒明细
	 * @throws HttpException 
	 */
	public void test_goloDetailInfo() throws HttpException{
		String pub_id = "";
		String authNo = "966290000525";
		String userName = "demo_account_a";
		String pwd = "<password_1>";
		this.login(userName, pwd);
		
		GoloAction goloAction = new GoloAction(getContext());
		// Same pub_id lookup as in test_goloListBaseInfo; the detail request then pairs it with
		// auth number 966290000525.
		if (pub_id.length() == 0){
			PidBytResponse response = goloAction.pidByt("54434");
			if (response != null) {
				// 用户登陆返回的pub_id
				PreferencesManager referManager = PreferencesManager.getInstance(getContext());
				pub_id = response.getData().getPub_id();
				referManager.put("golocustomer_publicid", pub_id);

				NLog.e("test_pidByt", pub_id);
			}
		}
		
		GoloDetailInfoResponse response = goloAction.goloDetailInfo(pub_id, authNo);
		if (response!=null) {
			// Logged under the list test's tag.
			NLog.e("test_goloListBaseInfo", response.getData().toString());
			assertEquals(response.getCode(), 0);
		}
	}
}
