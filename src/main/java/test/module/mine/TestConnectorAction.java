/*
 * Tests ConnectorAction for one fixed account and product type: listing registered products,
 * registering serial 982690424200 with vendor code 86X, and fetching registration dates for three
 * serials.
 */
package test.module.mine;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateResponse;
import com.renvenix.x431pro.module.mine.model.RegisteredProductsResponse;

import java.util.ArrayList;
import java.util.List;

import test.BaseTestCase;

public class TestConnectorAction extends BaseTestCase {

	private String userName = "demo_account_c";
	private String pwd = "<password_3>";
	/**
	 * Product type sent with the registered-products request.
	 */
	private String productType = "X431 Pro";

	/**
	 * 获取连接器已注册列表
	 */
	public void test_getRegisteredProductsForPad() throws HttpException {
		this.login(userName, pwd);
		ConnectorAction action = new ConnectorAction(getContext());
		RegisteredProductsResponse response = action.getRegisteredProductsForPad(productType);
		// There is no null check in this class, so calling getCode on a null response throws
		// NullPointerException and fails the test.
		assertEquals(response.getCode(), 0);
	}

	/**
	 * 注册连接器
	 */
	public void test_registerProductForPad() throws HttpException {
		this.login(userName, pwd);
		// This serial is also the first one in the list sent by test_getProductRegisterTime.
		String serialNo = "982690424200";
		String venderCode = "86X";
		String password = "<device_password>";
		ConnectorAction action = new ConnectorAction(getContext());
		CommonResponse response = action.registerProductForPad(serialNo, venderCode, password);
		assertEquals(response.getCode(), 0);
	}

	/**
	 * 获取注册时间
	 */
	public void test_getProductRegisterTime() throws HttpException {
		this.login(userName, pwd);
		String serialNo1 = "982690424200";
		String serialNo2 = "982690423900";
		String serialNo3 = "982691355000";
		// The three serials are sent in one call as a list, in this order.
		List<String> list = new ArrayList<String>();
		list.add(serialNo1);
		list.add(serialNo2);
		list.add(serialNo3);
		ConnectorAction action = new ConnectorAction(getContext());
		ProductsRegDateResponse response = action.getProductRegisterTime(list);
		assertEquals(response.getCode(), 0);
	}

}
