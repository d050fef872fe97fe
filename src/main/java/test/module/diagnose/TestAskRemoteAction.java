/*
 * Logs in with a fixed account, then asks RemoteDiagAction for the remote service address of
 * serial 901012, without asserting anything about the result.
 */
package test.module.diagnose;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.diagnose.RemoteDiagAction;

import test.BaseTestCase;

/**
 * 
 * 功能说明: 远程诊断模块
 *
 */
public class TestAskRemoteAction extends BaseTestCase{
	
	private String userName = "demo_account_b";
	private String pwd = "<password_4>";
	
	/**
	 * @throws HttpException 
	 */
	public void test_getCarInfo() throws HttpException{
		this.login(userName, pwd);
		
		RemoteDiagAction action = new RemoteDiagAction(this.getContext());
		
		action.getRemoteServiceAddress("901012");
	}
}
